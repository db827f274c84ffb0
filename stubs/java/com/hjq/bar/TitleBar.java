// Stand-in for TitleBar (com.hjq.bar, getActivity/TitleBar, JitPack only, not served): a bar with a left item
// (a back arrow by default), a centred title and a right item; taps on them go to the OnTitleBarListener.
// The layout's app:title, app:leftTitle and app:rightTitle set the items' words; an item with no word, icon or
// background is not shown.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pritarel.ilabel.R;

public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = dp(12);
        leftView = item(Gravity.START | Gravity.CENTER_VERTICAL, padding);
        titleView = item(Gravity.CENTER, padding);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(0xFF212121);
        rightView = item(Gravity.END | Gravity.CENTER_VERTICAL, padding);
        rightView.setTextColor(0xFF1E88E5);
        setLeftIcon(new BackArrow(dp(2)));
        setMinimumHeight(dp(48));
        // This stub reads only the three item words from the layout, whereas the library also
        // reads attributes such as its icons, colours and bar style.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        leftView.setText(a.getText(R.styleable.TitleBar_leftTitle));
        titleView.setText(a.getText(R.styleable.TitleBar_title));
        rightView.setText(a.getText(R.styleable.TitleBar_rightTitle));
        a.recycle();
    }

    private TextView item(int gravity, int padding) {
        TextView view = new Item(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, 0, padding, 0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public TitleBar setLeftIcon(Drawable drawable) {
        setStartIcon(leftView, drawable);
        return this;
    }

    public TitleBar setRightIcon(Drawable drawable) {
        setStartIcon(rightView, drawable);
        return this;
    }

    private void setStartIcon(TextView view, Drawable drawable) {
        if (drawable != null && drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        view.setCompoundDrawablesRelative(drawable, null, null, null);
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getRightView() {
        return rightView;
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        if (view == leftView) {
            listener.onLeftClick(this);
        } else if (view == titleView) {
            listener.onTitleClick(this);
        } else if (view == rightView) {
            listener.onRightClick(this);
        }
    }

    /** A bar item, shown only while it has a word, an icon or a background. */
    private static final class Item extends TextView {
        Item(Context context) {
            super(context);
        }

        private void updateShown() {
            boolean icon = false;
            for (Drawable d : getCompoundDrawablesRelative()) {
                icon |= d != null;
            }
            setVisibility(length() > 0 || icon || getBackground() != null ? VISIBLE : GONE);
        }

        @Override
        protected void onTextChanged(CharSequence text, int start, int before, int after) {
            super.onTextChanged(text, start, before, after);
            updateShown();
        }

        @Override
        public void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
            super.setCompoundDrawablesRelative(start, top, end, bottom);
            updateShown();
        }

        @Override
        public void setBackgroundDrawable(Drawable background) {
            super.setBackgroundDrawable(background);
            updateShown();
        }
    }

    /** The default left icon: a "<" chevron. */
    private static final class BackArrow extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        BackArrow(int stroke) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(0xFF333333);
            size = stroke * 10;
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width();
            float h = getBounds().height();
            Path path = new Path();
            path.moveTo(getBounds().left + w * 0.65f, getBounds().top + h * 0.2f);
            path.lineTo(getBounds().left + w * 0.3f, getBounds().top + h * 0.5f);
            path.lineTo(getBounds().left + w * 0.65f, getBounds().top + h * 0.8f);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
