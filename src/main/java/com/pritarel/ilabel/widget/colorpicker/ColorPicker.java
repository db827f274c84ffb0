/*
 * A square view that draws a hue wheel with a marker and owns the colour shared by every ColorBar
 * registered through the add methods. The wheel and the bars change the colour through setHsv or
 * setRgb. Both update the two representations, redraw the wheel and every bar, and report the
 * colour to the change listener; setmShowNewColor updates without reporting. A finished gesture on
 * the wheel or a bar also calls notifySelected. Drawing and touch handling both use wheelRadius,
 * so a view too small for a positive radius draws nothing and ignores touches.
 */
package com.pritarel.ilabel.widget.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 调色盘：色相环（角度为色相，半径为饱和度），并联动所附的 HSV / RGB 滑杆。
 * The colour is kept both as HSV (hue 0..360, saturation and value 0..1) and as RGB (0..255);
 * whichever side is set, the other follows, so a grey keeps the hue it had.
 */
public class ColorPicker extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Registered bars are redrawn on each colour change. Adding the same bar twice registers it
     * twice.
     */
    private final List<ColorBar> bars = new ArrayList<>();
    private OnColorChangedListener onColorChangedListener;
    private OnColorSelectedListener onColorSelectedListener;

    /**
     * All fields start at zero, which is black. Hue is in degrees 0..360, and saturation and value
     * run 0..1.
     */
    private float mHValue;
    private float mSValue;
    private float mVValue;
    private int mRValue;
    private int mGValue;
    private int mBValue;

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void addHueBar(HueBar bar) {
        addBar(bar);
    }

    public void addSaturationBar(SaturationBar bar) {
        addBar(bar);
    }

    public void addValueBar(ValueBar bar) {
        addBar(bar);
    }

    public void addRedBar(RedBar bar) {
        addBar(bar);
    }

    public void addGreenBar(GreenBar bar) {
        addBar(bar);
    }

    public void addBlueBar(BlueBar bar) {
        addBar(bar);
    }

    private void addBar(ColorBar bar) {
        bars.add(bar);
        bar.setColorPicker(this);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.onColorChangedListener = listener;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.onColorSelectedListener = listener;
    }

    /**
     * 设置显示的颜色（不回调监听）
     */
    public void setmShowNewColor(int color) {
        // Unlike setRgb, a grey passed here replaces hue and saturation with what colorToHSV
        // gives, instead of keeping the old ones.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        mHValue = hsv[0];
        mSValue = hsv[1];
        mVValue = hsv[2];
        mRValue = Color.red(color);
        mGValue = Color.green(color);
        mBValue = Color.blue(color);
        // Calls refresh rather than changed, so no listener is called.
        refresh();
    }

    public int getColor() {
        return Color.rgb(mRValue, mGValue, mBValue);
    }

    public float getmHValue() {
        return mHValue;
    }

    public float getmSValue() {
        return mSValue;
    }

    public float getmVValue() {
        return mVValue;
    }

    public int getmRValue() {
        return mRValue;
    }

    public int getmGValue() {
        return mGValue;
    }

    public int getmBValue() {
        return mBValue;
    }

    void setHsv(float h, float s, float v) {
        mHValue = h;
        mSValue = s;
        mVValue = v;
        // RGB is derived from HSV, so the hue has no effect on RGB while saturation is 0.
        int color = Color.HSVToColor(new float[]{h, s, v});
        mRValue = Color.red(color);
        mGValue = Color.green(color);
        mBValue = Color.blue(color);
        changed();
    }

    void setRgb(int r, int g, int b) {
        mRValue = r;
        mGValue = g;
        mBValue = b;
        float[] hsv = new float[3];
        Color.RGBToHSV(r, g, b, hsv);
        // A grey has no hue, a black no saturation either: those keep their last values.
        if (hsv[1] > 0 && hsv[2] > 0) {
            mHValue = hsv[0];
        }
        if (hsv[2] > 0) {
            mSValue = hsv[1];
        }
        // Example: setRgb(128, 128, 128) keeps the hue, sets saturation to 0 and sets value to
        // 128/255, about 0.5. setRgb(0, 0, 0) keeps both hue and saturation and sets value to 0.
        mVValue = hsv[2];
        changed();
    }

    private void changed() {
        refresh();
        if (onColorChangedListener != null) {
            onColorChangedListener.onColorChanged(getColor());
        }
    }

    void notifySelected() {
        if (onColorSelectedListener != null) {
            onColorSelectedListener.onColorSelected(getColor());
        }
    }

    private void refresh() {
        // Invalidation only schedules redraws; each bar reads the new values in its own onDraw.
        invalidate();
        for (ColorBar bar : bars) {
            bar.invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 200dp square within the specs, and the smaller resolved side makes the view
        // square.
        int size = (int) (200 * getResources().getDisplayMetrics().density);
        int w = resolveSize(size, widthMeasureSpec);
        int h = resolveSize(size, heightMeasureSpec);
        int side = Math.min(w, h);
        setMeasuredDimension(side, side);
    }

    private float wheelRadius() {
        // Leaves a margin equal to the marker's radius, four stroke widths, between the wheel and
        // the view edge, for a marker on the rim.
        return Math.min(getWidth(), getHeight()) / 2f - markPaint.getStrokeWidth() * 4;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = wheelRadius();
        if (r <= 0) {
            return;
        }
        // SweepGradient runs clockwise on screen, so listing the hues backwards puts hue h at h
        // degrees counter-clockwise from the right. That matches the -hue angle used for the
        // marker and atan2(-dy, dx) used for touches.
        Shader sweep = new SweepGradient(cx, cy, new int[]{Color.RED, Color.MAGENTA, Color.BLUE,
                Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED}, null);
        // Fades from opaque white at the centre to transparent at the rim, so saturation grows
        // with the distance from the centre.
        Shader radial = new RadialGradient(cx, cy, r, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        wheelPaint.setShader(new ComposeShader(sweep, radial, PorterDuff.Mode.SRC_OVER));
        canvas.drawCircle(cx, cy, r, wheelPaint);
        // The wheel shows full value; a lower value darkens it.
        wheelPaint.setShader(null);
        // Value 1 draws a transparent overlay and value 0 opaque black; at 0.5 the alpha is 128.
        wheelPaint.setColor(Color.argb(Math.round((1 - mVValue) * 255), 0, 0, 0));
        canvas.drawCircle(cx, cy, r, wheelPaint);
        double angle = Math.toRadians(-mHValue);
        float mx = cx + (float) (Math.cos(angle) * mSValue * r);
        float my = cy + (float) (Math.sin(angle) * mSValue * r);
        // The marker is dark on a bright wheel and light on a dark one.
        markPaint.setColor(mVValue > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(mx, my, markPaint.getStrokeWidth() * 4, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = wheelRadius();
        if (r <= 0) {
            return false;
        }
        // Keeps a scrolling parent from taking the drag away.
        getParent().requestDisallowInterceptTouchEvent(true);
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        // Screen y grows downward, hence -dy: a touch straight above the centre gives 90 and one
        // straight left gives 180.
        float hue = (float) Math.toDegrees(Math.atan2(-dy, dx));
        if (hue < 0) {
            hue += 360f;
        }
        // Touches outside the wheel are clamped to full saturation rather than ignored.
        float saturation = Math.min(1f, (float) Math.hypot(dx, dy) / r);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The wheel never changes the value.
                setHsv(hue, saturation, mVValue);
                return true;
            case MotionEvent.ACTION_UP:
                setHsv(hue, saturation, mVValue);
                // Only lifting the finger reports a selection. Other actions, such as cancel, are
                // consumed without an update.
                notifySelected();
                return true;
            default:
                return true;
        }
    }
}
