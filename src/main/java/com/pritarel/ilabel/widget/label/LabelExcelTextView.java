/*
 * Text label element whose shown text gets a column name and a full-width colon as a prefix when a
 * name is set. getContent still returns the text without the prefix.
 */
package com.pritarel.ilabel.widget.label;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * @Desc: 批量打印文本
 */
public class LabelExcelTextView extends LabelTextView {

    private static final String TAG = "LabelExcelTextView";
    private int columnId;
    private String columnName;
    private String content;
    private StringBuilder contentBuilder = new StringBuilder();

    public LabelExcelTextView(Context context) {
        this(context, null);
    }

    public LabelExcelTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelExcelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getContent() {
        return content;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    /**
     * Re-renders with the stored content, so the prefix appears or changes at once; before any
     * setText the content is null and renders as empty.
     */
    public void setColumnName(String columnName) {
        this.columnName = columnName;
        setText(this.content);
    }

    /**
     * Null text is stored as empty. For example, name "Price" and text "12" show as "Price：12".
     */
    @Override
    public void setText(String text) {
        contentBuilder.setLength(0);
        content = TextUtils.isEmpty(text) ? "" : text;
        if (!TextUtils.isEmpty(columnName)) contentBuilder.append(columnName).append("：");
        contentBuilder.append(content);
        textView.setText(contentBuilder.toString());
    }
}
