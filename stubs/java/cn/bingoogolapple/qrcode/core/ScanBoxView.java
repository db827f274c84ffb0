// Stand-in for BGAQRCode-Android (cn.bingoogolapple.qrcode, JitPack only, not served): the scan frame drawn over the camera preview, with its tip text under it.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

public class ScanBoxView extends View {

    private String tipText = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScanBoxView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }

    /** The frame: a centred square of two thirds of the narrower side. */
    public RectF getFramingRect() {
        float side = Math.min(getWidth(), getHeight()) * 2f / 3f;
        float left = (getWidth() - side) / 2;
        float top = (getHeight() - side) / 2;
        return new RectF(left, top, left + side, top + side);
    }

    /**
     * Draws only a dim overlay, a plain outline and the tip text; the library's scan box also
     * draws corner marks and an animated scan line.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        RectF frame = getFramingRect();
        canvas.drawColor(0x33000000);
        canvas.drawRect(frame, paint);
        if (tipText != null) {
            canvas.drawText(tipText, frame.centerX(), frame.bottom + textPaint.getTextSize() * 2, textPaint);
        }
    }
}
