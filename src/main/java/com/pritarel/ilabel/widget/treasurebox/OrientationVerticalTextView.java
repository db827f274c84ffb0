/*
 * Draws a text as one vertical column, one character per equal cell from top to bottom. The cell
 * height comes from getMaxNeedHeight, which both onMeasure and onDraw use, so the measured size
 * and the drawing stay in step. Changing the style, typeface or text requests a new layout and a
 * redraw.
 */
package com.pritarel.ilabel.widget.treasurebox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * 竖排文字的一列：每个字占一格，自上而下排列
 */
public class OrientationVerticalTextView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private String contentText = "";
    private Typeface typeface = Typeface.DEFAULT;
    private int typefaceStyle = Typeface.NORMAL;
    private int lineHeight;

    public OrientationVerticalTextView(Context context) {
        this(context, null);
    }

    public OrientationVerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param textSize   文字大小（px）
     * @param lineHeight 每个字的格高（px）
     * @param style      Typeface 样式：0 常规，1 加粗，2 斜体，3 加粗斜体
     */
    public void setShowTextStyle(float textSize, Typeface typeface, int lineHeight, int style) {
        paint.setTextSize(textSize);
        this.lineHeight = lineHeight;
        this.typeface = typeface == null ? Typeface.DEFAULT : typeface;
        // Treated as bit flags in applyTypeface, where the ITALIC bit decides whether a slant is
        // needed.
        this.typefaceStyle = style;
        applyTypeface();
    }

    public void setContentText(String text) {
        this.contentText = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface == null ? Typeface.DEFAULT : typeface;
        applyTypeface();
    }

    public void setCustomTypefaceStyle(int style) {
        this.typefaceStyle = style;
        applyTypeface();
    }

    private void applyTypeface() {
        paint.setTypeface(Typeface.create(typeface, typefaceStyle));
        // A font without an italic face gets a synthetic slant.
        boolean italic = (typefaceStyle & Typeface.ITALIC) != 0;
        // Checking the created typeface keeps a font with a real italic face from being slanted
        // twice; -0.25 leans the glyphs to the right.
        paint.setTextSkewX(italic && !paint.getTypeface().isItalic() ? -0.25f : 0f);
        requestLayout();
        invalidate();
    }

    /**
     * The height of one character cell: the given line height, or the tallest character of the
     * text if that is taller.
     */
    public int getMaxNeedHeight() {
        // Starts from lineHeight, which is 0 until setShowTextStyle sets it; e.g. lineHeight 30
        // with a 36 px glyph gives 36, and empty text gives lineHeight.
        int max = lineHeight;
        for (int i = 0; i < contentText.length(); i++) {
            paint.getTextBounds(contentText, i, i + 1, bounds);
            max = Math.max(max, bounds.height());
        }
        return max;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int cell = getMaxNeedHeight();
        // Width is at least the text size, so glyphs wider than the cell still fit.
        int width = Math.max(cell, (int) Math.ceil(paint.getTextSize())) + getPaddingLeft() + getPaddingRight();
        // Height is one cell per character; e.g. four characters in 30 px cells with no padding
        // give 120.
        int height = cell * contentText.length() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cell = getMaxNeedHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < contentText.length(); i++) {
            // Each character is centred in its own cell, and the baseline is moved by half of
            // ascent plus descent.
            float centerY = getPaddingTop() + cell * i + cell / 2f;
            canvas.drawText(contentText, i, i + 1, x, centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }
}
