/*
 * Measures itself to a set width:height ratio that fits inside the space its parent offers, and
 * hands every touch to a consumer when one is set instead of handling it itself. setAspectRatio
 * stores the ratio and requests a layout, so onMeasure applies it on the next pass. Until a ratio
 * is set, the view takes the full offered size. finalPicSize is only stored and returned here, for
 * callers that crop captured pictures.
 */
package com.pritarel.ilabel.widget.cameranew;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Size;
import android.view.MotionEvent;
import android.view.TextureView;

import java.util.function.Consumer;

/**
 * Camera preview that keeps the aspect ratio of the preview stream, and hands its touches on (for
 * tap to focus).
 */
public class AutoFitTextureView extends TextureView {

    /**
     * Both stay zero until setAspectRatio accepts a positive pair, and onMeasure treats zero as no
     * ratio.
     */
    private int ratioWidth;
    private int ratioHeight;
    private Size finalPicSize;
    private Consumer<MotionEvent> callBack;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The width:height the view keeps; non-positive values are ignored. */
    public void setAspectRatio(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    /** The size of the picture to take: the visible preview area. */
    public void setFinalPicSize(int width, int height) {
        finalPicSize = new Size(width, height);
    }

    public Size getFinalPicSize() {
        return finalPicSize;
    }

    public void setCallBack(Consumer<MotionEvent> callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a callback set, every event, moves and ups included, is consumed here and never
        // reaches the default TextureView handling.
        if (callBack != null) {
            callBack.accept(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(width, height);
        } else if (width < height * ratioWidth / ratioHeight) {
            setMeasuredDimension(width, width * ratioHeight / ratioWidth);
        } else {
            setMeasuredDimension(height * ratioWidth / ratioHeight, height);
        }
    }
}
