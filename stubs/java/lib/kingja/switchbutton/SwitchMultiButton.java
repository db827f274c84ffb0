// Stand-in for SwitchMultiButton (lib.kingja.switchbutton, KingJA/SwitchButton, JitPack only, not served): a
// row of tabs (app:switchTabs) in a rounded outline, one selected (app:selectedTab, filled with
// app:selectedColor); a tap selects a tab and tells the OnSwitchListener.
package lib.kingja.switchbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

public class SwitchMultiButton extends View {

    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }

    private String[] tabs = new String[0];
    private int selectedTab;
    private int selectedColor = 0xFFEB7B00;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private OnSwitchListener listener;

    public SwitchMultiButton(Context context) {
        this(context, null);
    }

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // the attrs are declared in the app's res/values/attrs_libs.xml; obtainStyledAttributes wants them sorted
            String[] names = {"selectedColor", "selectedTab", "switchTabs"};
            int[] ids = new int[names.length];
            for (int i = 0; i < names.length; i++) {
                ids[i] = getResources().getIdentifier(names[i], "attr", context.getPackageName());
            }
            int[] sorted = ids.clone();
            Arrays.sort(sorted);
            TypedArray a = context.obtainStyledAttributes(attrs, sorted);
            selectedColor = a.getColor(Arrays.binarySearch(sorted, ids[0]), selectedColor);
            selectedTab = a.getInt(Arrays.binarySearch(sorted, ids[1]), 0);
            int tabsRes = a.getResourceId(Arrays.binarySearch(sorted, ids[2]), 0);
            if (tabsRes != 0) {
                tabs = getResources().getStringArray(tabsRes);
            }
            a.recycle();
        }
        float density = getResources().getDisplayMetrics().density;
        radius = 5 * density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public SwitchMultiButton setText(String... tabs) {
        this.tabs = tabs;
        requestLayout();
        invalidate();
        return this;
    }

    public SwitchMultiButton setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
        return this;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public SwitchMultiButton setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
        invalidate();
        if (listener != null && selectedTab >= 0 && selectedTab < tabs.length) {
            listener.onSwitch(selectedTab, tabs[selectedTab]);
        }
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String tab : tabs) {
            widest = Math.max(widest, textPaint.measureText(tab));
        }
        int width = (int) ((widest + 2 * radius * 2) * Math.max(1, tabs.length));
        int height = (int) (textPaint.getTextSize() * 2.2f);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + 1;
        float top = getPaddingTop() + 1;
        float right = getWidth() - getPaddingRight() - 1;
        float bottom = getHeight() - getPaddingBottom() - 1;
        strokePaint.setColor(selectedColor);
        fillPaint.setColor(selectedColor);
        canvas.drawRoundRect(new RectF(left, top, right, bottom), radius, radius, strokePaint);
        if (tabs.length == 0) {
            return;
        }
        float tabWidth = (right - left) / tabs.length;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = (top + bottom) / 2 - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < tabs.length; i++) {
            float tabLeft = left + i * tabWidth;
            if (i == selectedTab) {
                canvas.drawRoundRect(new RectF(tabLeft, top, tabLeft + tabWidth, bottom), radius, radius, fillPaint);
            } else if (i > 0) {
                canvas.drawLine(tabLeft, top, tabLeft, bottom, strokePaint);
            }
            textPaint.setColor(i == selectedTab ? Color.WHITE : selectedColor);
            canvas.drawText(tabs[i], tabLeft + tabWidth / 2, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && tabs.length > 0) {
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            int tab = (int) ((event.getX() - getPaddingLeft()) / (width / tabs.length));
            if (tab >= 0 && tab < tabs.length && tab != selectedTab) {
                setSelectedTab(tab);
            }
        }
        return true;
    }
}
