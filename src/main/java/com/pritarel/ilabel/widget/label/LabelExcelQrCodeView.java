/*
 * Extends LabelQrCodeView with a column id and name. Both are plain stored values, read back
 * through the getters and not used in rendering here.
 */
package com.pritarel.ilabel.widget.label;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @Desc: 批量打印二维码
 */
public class LabelExcelQrCodeView extends LabelQrCodeView {

    /**
     * Set only through the setters; 0 and null until then.
     */
    private int columnId;
    private String columnName;

    public LabelExcelQrCodeView(Context context) {
        super(context);
    }

    public LabelExcelQrCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelExcelQrCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }
}
