/*
 * A seek bar that draws its current value on the thumb and forwards every progress change, whether
 * from a drag or from code, to an IntConsumer. It registers itself as its own change listener, so
 * setting another OnSeekBarChangeListener would replace it and stop those callbacks.
 */
package com.pritarel.ilabel.widget.treasurebox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.function.IntConsumer;

/**
 * 在滑块上显示当前数值的拖动条；数值每次变化（拖动或 setProgress）都回调
 */
public class NumberSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IntConsumer numChangeListener;

    public NumberSeekBar(Context context) {
        this(context, null);
    }

    public NumberSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        numberPaint.setColor(Color.WHITE);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
        setOnSeekBarChangeListener(this);
    }

    public void setNumChangeListener(IntConsumer listener) {
        this.numChangeListener = listener;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getThumb() == null) {
            return;
        }
        Rect thumb = getThumb().getBounds();
        Paint.FontMetrics fm = numberPaint.getFontMetrics();
        // Thumb bounds are relative to the track origin, which lies at the left padding minus the
        // thumb offset, so both are added to get canvas coordinates.
        float x = getPaddingLeft() - getThumbOffset() + thumb.exactCenterX();
        // Subtracting half of ascent plus descent centres the digits vertically on the thumb.
        float y = getPaddingTop() + thumb.exactCenterY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(String.valueOf(getProgress()), x, y, numberPaint);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so changes made by code are reported too.
        if (numChangeListener != null) {
            numChangeListener.accept(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
