/*
 * Supplies a ScrollIndicator with a single tab whose title is a fixed string resource, and widens
 * that tab from the title's measured text width. The indicator view is a plain TextView, and the
 * start position reported is -1.
 */
package com.pritarel.ilabel.ui.main.device.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.util.DensityUtils;
import com.pritarel.ilabel.widget.scrollIndicator.ScrollIndicator;

public class TabTitleAdapter extends ScrollIndicator.IndicatorAdapter {
    private final Activity activity;

    public TabTitleAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // getTabView is therefore only asked for position 0.
        return 1;
    }

    @Override
    public int getStartPosition() {
        return -1;
    }

    @Override
    public View getIndicatorView() {
        return new TextView(activity);
    }

    @Override
    public View getTabView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater()
                .inflate(R.layout.tab_top, parent, false);
        }
        TextView titleView = (TextView) convertView;

        // Any other position would keep whatever text the inflated or reused view already had.
        if (position == 0) {
            titleView.setText(activity.getString(R.string.pt_funcs_title_tv_0));
        }

        // 按文字宽度动态计算宽度
        int textWidth = measureTextWidth(titleView);
        // Text width times 1.3 plus 20dp of padding; e.g. a 100px title where 20dp comes to 40px
        // gives 130 + 40 = 170px.
        int tabWidthPx = (int) (textWidth * 1.3f) + DensityUtils.dpToPx(activity.getApplicationContext(), 20f);
        titleView.setWidth(tabWidthPx);

        return convertView;
    }

    private int measureTextWidth(TextView textView) {
        if (textView == null) {
            return 0;
        }
        Rect bounds = new Rect();
        String text = textView.getText().toString();
        TextPaint paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // left + width equals bounds.right, so the result runs from the text origin to the right
        // edge of the glyphs, including any leading offset.
        return bounds.left + bounds.width();
    }
}
