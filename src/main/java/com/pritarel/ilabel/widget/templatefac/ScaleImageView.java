/*
 * An ImageView that, once setInitSize has been given positive values, measures itself to the
 * offered width and a height that keeps the initial height-to-width ratio. Until then it measures
 * like a normal image view.
 */
package com.pritarel.ilabel.widget.templatefac;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class ScaleImageView extends AppCompatImageView {
    private static final String TAG = "ScaleImageView";
    private int initWidth;
    private int initHeight;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A zero or negative initial size falls back to the default measure, which also avoids
        // dividing by zero below.
        if (initWidth <= 0 || initHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // keep the aspect ratio of the initial size
        float scale = 1.0f * initHeight / initWidth;
        // With an initial size of 200 by 100 and an offered width of 600, the scale is 0.5 and the
        // height becomes 300. An offered width of 0 keeps the height from the spec, and the spec
        // modes are not checked.
        if (width > 0) {
            height = (int) (width * scale);
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Nothing is remeasured here, so the new ratio takes effect on the next layout pass.
     */
    public void setInitSize(int width, int height) {
        this.initWidth = width;
        this.initHeight = height;
    }
}
