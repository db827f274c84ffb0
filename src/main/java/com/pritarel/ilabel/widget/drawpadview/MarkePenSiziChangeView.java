/*
 * Draws one period of a sine wave across the view as a live preview of a pen's width, color and
 * alpha. Callers set these through the public fields and then trigger a redraw. The paint is
 * created in onAttachedToWindow, so onDraw relies on the view having been attached first.
 */
package com.pritarel.ilabel.widget.drawpadview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.pritarel.ilabel.ui.AppContext;

public class MarkePenSiziChangeView extends View {
    public float penSize = 20;
    public int color = 0;
    public int alpha = 255;

    public MarkePenSiziChangeView(Context context) {
        super(context);
    }

    public MarkePenSiziChangeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkePenSiziChangeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MarkePenSiziChangeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    protected Paint paint;
    private Path path = new Path();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        paint.setAlpha(alpha);
        // Stroke width treats penSize as dp, so 20 becomes 60 px at density 3. The wave geometry
        // below uses penSize unscaled, as pixels.
        paint.setStrokeWidth(penSize * AppContext.getContext().getResources().getDisplayMetrics().density);
        path.reset();
        // This leaves a 2*penSize margin on each side. The amplitude is high/2, a quarter of
        // (height - penSize): a 200 px tall view with penSize 20 gives high 90 and a peak of 45
        // px.
        float width = getWidth() - penSize * 4;
        float high = (getHeight() - penSize) * 0.5f;
        // After this translate, y values are offsets from the vertical middle, and the whole wave
        // sits penSize/2 below it.
        canvas.translate(0, getHeight() / 2.0f);
        path.moveTo(penSize * 2, penSize / 2.0f);
        // One-degree steps run x from 2*penSize to just short of width + 2*penSize, because i
        // stops at 359.
        for (int i = 0; i < 360; i++) {
            path.lineTo(i * width / 360.0f + penSize * 2, penSize / 2.0f + (float) (Math.sin(i * Math.PI / 180) * high / 2.0));
        }
        canvas.drawPath(path, paint);
    }

}
