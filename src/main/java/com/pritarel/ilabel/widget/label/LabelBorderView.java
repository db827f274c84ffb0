/*
 * Label element that shows a border picture stretched to fill its content area. The picture comes
 * either from a drawable resource id or from a string loaded through GlideUtils.
 */
package com.pritarel.ilabel.widget.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.pritarel.ilabel.glide.GlideUtils;

/**
 * @Desc: 边框
 */
public class LabelBorderView extends LabelEditViewGroup {

    private static final String TAG = "LabelBorderView";
    private Context context;
    private AppCompatImageView imageView;
    /**
     * Falls back to free if null, so borders stretch freely by default.
     */
    private AdjustOrientation adjustOrientation = AdjustOrientation.free;
    private String borderRes;
    private int borderResId;

    public LabelBorderView(Context context) {
        this(context, null);
    }

    public LabelBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelBorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public AdjustOrientation resolveAdjustOrientation() {
        if (adjustOrientation == null)
            adjustOrientation = AdjustOrientation.free;
        return adjustOrientation;
    }

    @Override
    public View createContentView(Context context) {
        imageView = new AppCompatImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    public String getBorderRes() {
        return borderRes;
    }

    public int getBorderResId() {
        return borderResId;
    }

    /**
     * Records only the id; the string field keeps any earlier value.
     */
    public void setBorder(@DrawableRes int borderRes) {
        this.borderResId = borderRes;
        imageView.setImageResource(borderRes);
    }
    /**
     * The string must be non-null. Any string containing "https" is loaded as a URL; anything else
     * is looked up as a mipmap resource name in the app package, and getIdentifier returns 0 when
     * no such name exists.
     */
    public void setBorder(String borderRes) {
        this.borderRes = borderRes;
        if(this.borderRes.contains("https")){
            GlideUtils.loadImage(context, this.borderRes, imageView);
        }else {
            int drawable = getResources().getIdentifier(this.borderRes, "mipmap", context.getPackageName());
            GlideUtils.loadImage(context, drawable, imageView);
        }

    }

}
