// Stand-in for Android-PickerView's wheel (com.contrarywind, Android-PickerView 4.1.x, JCenter era, not served): a vertical wheel of items, dragged or flung and settling on one item; the centre item is drawn in the
// centre colour between two divider lines, with an optional label after it.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private String label;
    private float lineSpacingMultiplier = 1.6f;
    private int visibleCount = 7;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private float scrollY;
    private float lastY;
    private int selectedItem;
    private boolean settling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(18);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Setting an adapter in this stub also moves the wheel back to the first item, whereas the
        // library keeps the selected index and only remeasures and redraws.
        setCurrentItem(0);
        requestLayout();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** In sp. */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = Math.max(1f, Math.min(4f, multiplier));
        requestLayout();
    }

    public void setItemsVisibleCount(int count) {
        visibleCount = Math.max(3, count % 2 == 0 ? count + 1 : count);
        requestLayout();
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        // This stub clamps the index into the item range, giving 0 when there are no items,
        // whereas the library stores the index as given and clamps it only when it is read back.
        selectedItem = getItemsCount() == 0 ? 0 : Math.max(0, Math.min(index, getItemsCount() - 1));
        scrollY = selectedItem * itemHeight();
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    private float itemHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (metrics.descent - metrics.ascent) * lineSpacingMultiplier;
    }

    private int wrap(int index) {
        int count = getItemsCount();
        return count == 0 ? 0 : ((index % count) + count) % count;
    }

    private String textOf(int index) {
        Object item = adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * visibleCount);
        float width = paint.measureText(label == null ? "" : label);
        for (int i = 0; i < getItemsCount(); i++) {
            width = Math.max(width, paint.measureText(textOf(i)) + paint.measureText(label == null ? "" : label) * 2);
        }
        setMeasuredDimension(resolveSize((int) width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baselineOffset = -(metrics.ascent + metrics.descent) / 2;
        int first = (int) Math.floor(scrollY / itemHeight) - visibleCount / 2 - 1;
        for (int i = first; i <= first + visibleCount + 2; i++) {
            if (!cyclic && (i < 0 || i >= count)) {
                continue;
            }
            float y = centerY + i * itemHeight - scrollY;
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            paint.setColor(center ? textColorCenter : textColorOut);
            canvas.drawText(textOf(wrap(i)), getWidth() / 2f, y + baselineOffset, paint);
        }
        if (label != null) {
            paint.setColor(textColorCenter);
            canvas.drawText(label, getWidth() / 2f + paint.measureText(textOf(selectedItem)) / 2 + paint.measureText(label) / 2,
                    centerY + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                settling = false;
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(lastY - event.getY());
                lastY = event.getY();
                break;
            default:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : (int) ((getItemsCount() - 1) * itemHeight());
                scroller.fling(0, (int) scrollY, 0, -velocity, 0, 0, min, max);
                invalidate();
                break;
        }
        return true;
    }

    private void scrollBy(float dy) {
        scrollY += dy;
        if (!cyclic) {
            scrollY = Math.max(0, Math.min(scrollY, (getItemsCount() - 1) * itemHeight()));
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollY = scroller.getCurrY();
            invalidate();
            return;
        }
        if (velocityTracker != null || settling) {
            return;
        }
        float itemHeight = itemHeight();
        int nearest = Math.round(scrollY / itemHeight);
        if (Math.abs(nearest * itemHeight - scrollY) >= 1f) {
            scroller.startScroll(0, (int) scrollY, 0, (int) (nearest * itemHeight - scrollY), 200);
            invalidate();
            return;
        }
        settling = true;
        scrollY = nearest * itemHeight;
        int index = cyclic ? wrap(nearest) : Math.max(0, Math.min(nearest, getItemsCount() - 1));
        if (cyclic) {
            scrollY = index * itemHeight;
        }
        boolean changed = index != selectedItem;
        selectedItem = index;
        invalidate();
        // The listener is called here at once, while the scroll settles, whereas the library posts
        // its callback to run after a short delay.
        if (changed && listener != null) {
            listener.onItemSelected(index);
        }
    }
}
