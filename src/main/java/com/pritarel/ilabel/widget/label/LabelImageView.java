/*
 * Image label element that shows a bitmap stretched to its content area. It also keeps a separate
 * source bitmap, its URL and a clarity value, each returned by a getter. Its stretch mode defaults
 * to ratio and can be changed with setAdjustOrientation.
 */
package com.pritarel.ilabel.widget.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * @Desc: 图片
 */
public class LabelImageView extends LabelEditViewGroup {

    private static final String TAG = "LabelImageView";
    private AppCompatImageView imageView;
    private String bitmapUrl;
    /**
     * Source bitmap stored by setBitmapShow; the image view may show a different result bitmap.
     */
    private Bitmap bitmap;
    /**
     * 清晰度
     */
    private int bitmapClarity = defaultClarity;
    //默认清晰度
    public static final int defaultClarity = 127;
    /**
     * resolveAdjustOrientation resets this to ratio when it is null.
     */
    private AdjustOrientation adjustOrientation = AdjustOrientation.ratio;

    public LabelImageView(Context context) {
        this(context, null);
    }

    public LabelImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public AdjustOrientation resolveAdjustOrientation() {
        if (adjustOrientation == null) {
            adjustOrientation = AdjustOrientation.ratio;
        }
        return adjustOrientation;
    }

    @Override
    public View createContentView(Context context) {
        imageView = new AppCompatImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    public AdjustOrientation getAdjustOrientation() {
        return adjustOrientation;
    }

    public String getBitMapUrl() {
        return bitmapUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getBitmapClarity() {
        return bitmapClarity;
    }

    public void setAdjustOrientation(AdjustOrientation adjustOrientation) {
        this.adjustOrientation = adjustOrientation;
    }

    /**
     * Only stores the URL; nothing is loaded here.
     */
    public void setBitMapUrl(String bitmapUrl) {
        this.bitmapUrl = bitmapUrl;
    }

    public void setBitmapClarity(int bitmapClarity) {
        this.bitmapClarity = bitmapClarity;
    }

    /**
     * Both bitmaps must be non-null, or the call does nothing. The first is kept as the source and
     * only the second is displayed.
     */
    public void setBitmapShow(Bitmap bitmap, Bitmap resultBitmap) {
        if (bitmap != null && resultBitmap != null) {
            this.bitmap = bitmap;
            imageView.setImageBitmap(resultBitmap);
        }
    }


}
