/*
 * A TextView that draws a thin black diagonal line from its top-left corner to its bottom-right
 * corner over its content.
 */
package com.pritarel.ilabel.widget.templatefac;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.pritarel.ilabel.R;

public class SlashLineTextView extends AppCompatTextView {

    private static final String TAG = "SlashLineTextView";
    private Paint paint;
    /**
     * A raw pixel width that is not scaled by screen density.
     */
    private static final int STROKE_WIDTH = 2;

    public SlashLineTextView(@NonNull Context context) {
        super(context);
        initPaint();

    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.black));
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first, so the line appears on top of it.
        super.onDraw(canvas);
        canvas.drawLine(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
    }
}
