/*
 * Draws a grid of text cells: a horizontal LinearLayout whose children are Column views, each one
 * a vertical stack of fixed-size TextViews. setTableAdapter drops all columns and builds one
 * Column per adapter column from that column's string array. onMeasure sizes the table to the sum
 * of the column widths and the tallest column, and onDraw paints the grid lines over the cells.
 * Every touch is intercepted and passed to a GestureDetector. A single tap is resolved first to a
 * column and then to a row, and is reported through OnCellClickListener. cellHeight is shared by
 * all of this, and once the view has been measured, later adapter calls recompute it.
 */
package com.pritarel.ilabel.widget.templatefac;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.util.DensityUtils;

import java.util.ArrayList;

public class EditableScheduleTableView extends LinearLayout {

    private static final String TAG = "EditableScheduleTableView";

    /**
     * Cell sizes in pixels. They are set only from attributes, so a view built without attributes
     * has zero-size cells.
     */
    private int cellHeight;
    private int cellWidth;

    private int lineColor;
    private int lineWidth;

    private int textColor;
    private int textSize;

    private GestureDetector gestureDetector;
    private OnCellClickListener cellClickListener;
    private Paint paint;
    /**
     * Height of the tallest column from the last onMeasure; it stays 0 until the first measure.
     */
    private int maxChildHeight =0;

    public EditableScheduleTableView(Context context) {
        this(context, null);
    }

    public EditableScheduleTableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public EditableScheduleTableView(Context context, @Nullable AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.HORIZONTAL);

        // A LinearLayout with no background skips onDraw unless this flag is cleared, and the grid
        // lines are drawn in onDraw.
        setWillNotDraw(false);

        readAttributes(attrs);

        initGestureDetector();

        initPaint();
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(getContext(),
                                              new GestureDetector.OnGestureListener() {
                                                  @Override
                                                  public boolean onSingleTapUp(MotionEvent e) {
                                                      // Adding the scroll offsets turns the touch point
                                                      // into content coordinates, which is what the child
                                                      // edge checks in handleTap compare against.
                                                      getScheduleTableView().handleTap(
                                                              e.getX() + getScrollX(),
                                                              e.getY() + getScrollY());
                                                      return false;
                                                  }

                                                  @Override
                                                  public boolean onDown(MotionEvent e) {
                                                      return false;
                                                  }

                                                  @Override
                                                  public boolean onFling(MotionEvent e1, MotionEvent e2,
                                                                         float velocityX, float velocityY) {
                                                      return false;
                                                  }

                                                  @Override
                                                  public void onLongPress(MotionEvent e) {
                                                  }

                                                  @Override
                                                  public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                                                          float distanceX, float distanceY) {
                                                      return false;
                                                  }

                                                  @Override
                                                  public void onShowPress(MotionEvent e) {
                                                  }
                                              });
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public EditableScheduleTableView getScheduleTableView() {
        return this;
    }

    private void readAttributes(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            final Resources resources = getResources();
            @SuppressLint("CustomViewStyleable")
            final TypedArray typedArray = resources
                    .obtainAttributes(attrs, R.styleable.EditableScheduleTableView);

            // Styleable indexes and fallbacks used here: 4 is cell height (38dp), 3 is line width
            // (1.5dp), 2 is line colour, 1 is cell width (57dp), 7 is text size (11dp) and 5 is
            // text colour. They must match the order of R.styleable.EditableScheduleTableView.
            cellHeight = typedArray.getDimensionPixelSize(
                    4,
                    DensityUtils.dpToPx(getContext(), 38));
            lineWidth = typedArray.getDimensionPixelSize(
                    3,
                    DensityUtils.dpToPx(getContext(), 1.5f));
            lineColor = typedArray.getColor(
                    2,
                    Color.BLACK);
            cellWidth = typedArray.getDimensionPixelSize(
                    1,
                    DensityUtils.dpToPx(getContext(), 57));
            textSize = typedArray.getDimensionPixelSize(
                    7,
                    DensityUtils.dpToPx(getContext(), 11));
            textColor = typedArray.getColor(
                    5,
                    Color.BLACK);
            typedArray.recycle();
        }
    }

    /**
     * One table column. It builds one cell per string and measures itself to exactly cellWidth by
     * cellHeight times the number of cells.
     */
    private class Column extends LinearLayout {

        private String[] texts;

        public Column(Context context, String[] texts) {
            super(context);
            this.texts = texts;

            initLayout();
        }

        private void initLayout() {
            setOrientation(VERTICAL);

            createCells();
        }

        private void createCells() {
            final ArrayList<TextView> textViews = new ArrayList<>();
            // Null or empty entries become empty cells, so every array element still takes up a
            // row.
            for (String textContent : texts) {
                String content = "";
                if (!TextUtils.isEmpty(textContent)) {
                    content = textContent;
                }

                TextView anchor = new TextView(getContext());
                // textSize is already in pixels, so COMPLEX_UNIT_PX keeps the TextView from
                // scaling it again.
                anchor.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                anchor.getPaint().setFakeBoldText(true);
                anchor.setTextColor(textColor);
                anchor.setGravity(Gravity.CENTER);
                anchor.setText(content);
                textViews.add(anchor);
            }

            // A single LayoutParams is shared by every cell, giving each one the same fixed
            // cellWidth by cellHeight.
            final LinearLayout.LayoutParams params = new LayoutParams(cellWidth, cellHeight);
            for (TextView textView : textViews) {
                addView(textView, params);
            }
        }


        /**
         * Picks the first cell whose bottom is at or below y. With cellHeight 38 and y 50, cell 0
         * ends at 38 and cell 1 ends at 76, so row 1 is reported. A tap below the last cell
         * reports nothing. A listener must be set before the first tap, because it is called
         * without a null check.
         */
        public void handleTap(float y, int columnIndex) {
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                final TextView view = (TextView) getChildAt(i);
                if (view.getBottom() >= y) {
                    cellClickListener.onCellClick(i, columnIndex, view);
                    break;
                }
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The parent's measure specs are overridden, so a column is always cellWidth wide and
            // cellHeight times its cell count tall.
            setMeasuredDimension(cellWidth, cellHeight * getChildCount());
        }
    }

    /**
     * Picks the first column whose right edge is at or past tapX and passes its index down as the
     * column number. A tap past the last column is ignored.
     */
    public void handleTap(float tapX, float tapY) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            Column child = (Column) getChildAt(i);
            if (child.getRight() >= tapX) {
                child.handleTap(tapY, i);
                break;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(lineColor);
        // The row lines are drawn for the longest column, so shorter columns still get lines
        // across their empty space.
        int maxChildCount = 0;
        int childCount = getChildCount();
        int horizontalOffset = 0;
        for (int index = 0; index < childCount; index++) {
            final Column column = (Column) getChildAt(index);

            maxChildCount = Math.max(maxChildCount, column.getChildCount());

            // A separator is drawn at the left edge of each column except the first. Lines wider
            // than 1px are centred on the boundary; for example, width 4 at offset 114 covers 112
            // to 116. Thinner lines sit just left of the boundary.
            if (index > 0) {
                if (lineWidth > 1) {
                    canvas.drawRect(horizontalOffset - lineWidth / 2.f,
                                    0f,
                                    horizontalOffset + lineWidth / 2.f,
                                    getHeight(),
                                    paint);
                } else {
                    canvas.drawRect(horizontalOffset - lineWidth,
                                    0f,
                                    horizontalOffset,
                                    getHeight(),
                                    paint);
                }
            }

            // The next boundary comes from the laid-out width of this column.
            horizontalOffset += column.getWidth();
        }

        final int rowHeight = cellHeight;
        // Row lines are placed at whole multiples of cellHeight. Three rows with cellHeight 38
        // give lines at 38 and 76, and the top and bottom edges are left to the border below.
        for (int rowIndex = 1; rowIndex < maxChildCount; rowIndex++) {
            final float y = rowIndex * rowHeight;
            if (lineWidth > 1) {
                canvas.drawRect(0f,
                                y - lineWidth / 2.f,
                                getWidth(),
                                y + lineWidth / 2.f,
                                paint);
            } else {
                canvas.drawRect(0f,
                                y - lineWidth,
                                getWidth(),
                                y,
                                paint);
            }
        }

        // The outer border is drawn inside the view bounds, lineWidth thick on each side.
        canvas.drawRect(0f, 0f, lineWidth, getHeight(), paint);
        canvas.drawRect(getWidth() - lineWidth, 0f, getWidth(), getHeight(), paint);
        canvas.drawRect(0f, 0f, getWidth(), lineWidth, paint);
        canvas.drawRect(0f, getHeight() - lineWidth, getWidth(), getHeight(), paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first, so their measured sizes are valid before this view
        // replaces its own size with their sum and maximum.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        int totalWidth = 0;
        int maxHeight = 0;

        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            totalWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }

        // Kept so that setTableAdapter can split the measured height between the rows.
        maxChildHeight = maxHeight;
        setMeasuredDimension(totalWidth, maxHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking every event keeps the cell TextViews from receiving touches, so all input goes
        // through the gesture detector.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture, including the up event that makes a single
        // tap.
        return true;
    }

    public void setOnCellClickListener(OnCellClickListener listener) {
        this.cellClickListener = listener;
    }

    public void setTableAdapter(TableAdapter adapter) {
        // getRowCount is used only to divide the height, and each column gets as many cells as its
        // array has entries. With a measured height of 200 and 3 rows, integer division gives
        // cellHeight 66. A row count of 0 after measuring throws ArithmeticException.
        int columnCount = adapter.getColumnCount();
        final int count = adapter.getRowCount();

        // once measured, share the measured height evenly between the rows
        if (maxChildHeight!=0) {
            cellHeight= maxChildHeight / count;
        }

        // The old columns are removed before the new ones are added, so cells are never kept from
        // an earlier adapter.
        removeAllViews();

        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
            addView(new Column(getContext(),
                               adapter.getColumnTexts(columnIndex)));
        }
    }

    public interface OnCellClickListener {
        void onCellClick(int rowIndex, int columnIndex, TextView cellView);
    }

    public interface TableAdapter {
        int getRowCount();

        int getColumnCount();

        String[] getColumnTexts(int columnIndex);
    }

}
