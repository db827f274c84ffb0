/*
 * An image view that clips its drawing to a rectangle whose four corners are all rounded with an 8
 * dp radius. The clip path is rebuilt from the view's current size on every draw, so it follows
 * resizes.
 */
package com.pritarel.ilabel.widget.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 四角都是圆角的图片控件
 */
public class AllYuanJiaoImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public AllYuanJiaoImageView(Context context) {
        this(context, null);
    }

    public AllYuanJiaoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 8 dp to pixels: at density 2.0 the radius is 16 px, at density 3.0 it is 24 px.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saving and then restoring to this count limits the clip to the image, so nothing drawn
        // later on this canvas is clipped.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
