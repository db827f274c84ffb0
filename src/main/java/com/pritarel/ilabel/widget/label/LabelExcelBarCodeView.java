/*
 * Barcode label element that also carries a column id and name. Both are plain stored values and
 * play no part in rendering the barcode here.
 */
package com.pritarel.ilabel.widget.label;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @Desc: 批量打印条码
 */
public class LabelExcelBarCodeView extends LabelBarCodeView {

    /**
     * Set only through the setters; 0 and null until then.
     */
    private int columnId;
    private String columnName;

    public LabelExcelBarCodeView(Context context) {
        super(context);
    }

    public LabelExcelBarCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelExcelBarCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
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
