/*
 * A PDFView that runs a caller-set Runnable at the start of each touch gesture and then lets
 * PDFView handle the event as usual.
 */
package com.pritarel.ilabel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * PDF 预览控件：按下时先通知页面（收起设置面板），再交给 PDFView 处理翻页、缩放
 */
public class VsonPdfView extends PDFView {

    private Runnable pdfViewTouchCallBack;

    public VsonPdfView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPdfViewTouchCallBack(Runnable callBack) {
        this.pdfViewTouchCallBack = callBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN, so the callback runs once per gesture, not on each move; the masked
        // action ignores pointer index bits.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && pdfViewTouchCallBack != null) {
            pdfViewTouchCallBack.run();
        }
        return super.onTouchEvent(event);
    }
}
