/*
 * Barcode and QR scanning view on ZXingView; having only the attribute constructor, it is created
 * from layouts.
 */
package com.pritarel.ilabel.widget.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

/**
 * 扫码控件（条码、二维码）
 */
public class MyZXingView extends ZXingView {

    public MyZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
