/*
 * Text label that shows a date formatted by an optional date pattern, followed by an optional time
 * pattern. A pattern equal to the component_bar_time_none string turns its part off, and the time
 * part starts off that way.
 */
package com.pritarel.ilabel.widget.label;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.pritarel.ilabel.R;
import com.pritarel.ilabel.util.AppUtils;

import java.util.Date;

/**
 * @Desc: 日期
 */
public class LabelDateTextView extends LabelTextView {

    private static final String TAG = "LabelDateTextView";
    private String dateFormat = "yyyy年MM月dd日";
    private String timeFormat;
    private Date date;

    public LabelDateTextView(Context context) {
        this(context, null);
    }

    public LabelDateTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelDateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        timeFormat = getContext().getString(R.string.component_bar_time_none);
    }

    public Date getDate() {
        return date;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    /**
     * Rebuilds the whole text in order: the date part (or nothing), then, if the time part is on,
     * a space only when text is already present, then the time part. So with the date part off,
     * the time text has no leading space.
     */
    public void setDate(Date date) {
        this.date = date;
        if (getContext().getString(R.string.component_bar_time_none).equals(dateFormat)) {
            setText("");
        } else {
            setText(AppUtils.formatDate(date, dateFormat));
        }

        if (!getContext().getString(R.string.component_bar_time_none).equals(timeFormat)) {
            if (!TextUtils.isEmpty(getText())) appendText(" ");
            appendText(AppUtils.formatDate(date, timeFormat));
        }
    }

    /**
     * Re-renders with the date that setDate last received.
     */
    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
        setDate(date);
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
        setDate(date);
    }

}
