// Stand-in for zyyoona7's WheelView (com.zyyoona7.wheel, not served by the registry): a vertical wheel over a
// data list, dragged or flung and settling on one item, optionally with divider lines and a curved (3D drum)
// look; the settled item goes to the OnItemSelectedListener.
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends View {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    /**
     * The row count is fixed at five here, while the library lets the number of visible items be
     * set.
     */
    private static final int VISIBLE_ITEMS = 5;
    private List<T> data = new ArrayList<>();
    private int selectedPosition;
    private boolean showDivider;
    private boolean curved;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private float scrollY;
    private float lastY;
    private boolean settled = true;
    private OnItemSelectedListener<T> listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        paint.setColor(0xFF333333);
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        setSelectedItemPosition(Math.min(selectedPosition, Math.max(0, this.data.size() - 1)));
        requestLayout();
    }

    public T getSelectedItemData() {
        return selectedPosition >= 0 && selectedPosition < data.size() ? data.get(selectedPosition) : null;
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        scrollY = selectedPosition * itemHeight();
        invalidate();
    }

    /** In px. */
    public void setTextSize(float textSize) {
        paint.setTextSize(textSize);
        requestLayout();
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        invalidate();
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    /** Ends a running scroll at once, on the item it has reached, so that the selection is final. */
    public void forceFinishScroll() {
        if (!scroller.isFinished()) {
            scrollY = scroller.getFinalY();
            scroller.forceFinished(true);
        }
        settle();
    }

    private float itemHeight() {
        return paint.getFontSpacing() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (T item : data) {
            width = Math.max(width, paint.measureText(String.valueOf(item)));
        }
        setMeasuredDimension(resolveSize((int) width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        if (showDivider) {
            canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
            canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baselineOffset = -(metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < data.size(); i++) {
            float offset = i * itemHeight - scrollY;
            if (Math.abs(offset) > centerY + itemHeight) {
                continue;
            }
            canvas.save();
            if (curved) {
                // items on a drum: squeezed and faded the further they are from the centre
                double angle = Math.max(-Math.PI / 2, Math.min(Math.PI / 2, offset / centerY * Math.PI / 2));
                offset = (float) (Math.sin(angle) * centerY);
                canvas.scale(1f, (float) Math.cos(angle), getWidth() / 2f, centerY + offset);
                paint.setAlpha((int) (255 * Math.max(0.2, Math.cos(angle))));
            }
            canvas.drawText(String.valueOf(data.get(i)), getWidth() / 2f, centerY + offset + baselineOffset, paint);
            paint.setAlpha(255);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float max = (data.size() - 1) * itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                settled = false;
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollY = Math.max(0, Math.min(max, scrollY + lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                break;
            default:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                scroller.fling(0, (int) scrollY, 0, -velocity, 0, 0, 0, (int) max);
                // end on an item: round the fling's end to the nearest one
                scroller.setFinalY(Math.round(scroller.getFinalY() / itemHeight()) * (int) itemHeight());
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollY = scroller.getCurrY();
            invalidate();
        } else if (!settled && velocityTracker == null) {
            settle();
        }
    }

    private void settle() {
        settled = true;
        if (data.isEmpty()) {
            return;
        }
        int position = Math.max(0, Math.min(Math.round(scrollY / itemHeight()), data.size() - 1));
        scrollY = position * itemHeight();
        invalidate();
        boolean changed = position != selectedPosition;
        selectedPosition = position;
        if (changed && listener != null) {
            listener.onItemSelected(this, data.get(position), position);
        }
    }
}
