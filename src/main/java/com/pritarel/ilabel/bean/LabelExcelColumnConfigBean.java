/*
 * Describes the configuration of one spreadsheet column, one object per column. It holds an int
 * id, a name, a view type name, an optional ZXing barcode format and an int state. It is
 * Parcelable, so writeToParcel, readFromParcel and the Parcel constructor must keep the same field
 * order. The barcode format travels as its enum ordinal, with -1 standing for null.
 */
package com.pritarel.ilabel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.zxing.BarcodeFormat;
import com.pritarel.ilabel.widget.label.LabelExcelTextView;

/**
 * 意义：表示excel下每一列的配置，每列为一个对象
 */

public class LabelExcelColumnConfigBean implements Parcelable {
    private int columnId;
    private String columnName;
    /**
     * Defaults to the simple class name of LabelExcelTextView, so a column built with the
     * two-argument constructor names that view type until setTypeName changes it.
     */
    private String typeName = LabelExcelTextView.class.getSimpleName();
    private BarcodeFormat barcodeFormat;
    /**
     * New columns start with state 1. The value is parceled as a plain int and never checked here.
     */
    private int state = 1;

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }

    public void setBarcodeFormat(BarcodeFormat barcodeFormat) {
        this.barcodeFormat = barcodeFormat;
    }

    /**
     * Only public constructor. typeName and state keep their field defaults, and barcodeFormat
     * stays null.
     */
    public LabelExcelColumnConfigBean(int columnId, String columnName) {
        this.columnId = columnId;
        this.columnName = columnName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.columnId);
        dest.writeString(this.columnName);
        dest.writeString(this.typeName);
        // Sends the enum as its ordinal. For example, a format with ordinal 3 is written as 3 and
        // restored as BarcodeFormat.values()[3]. Ordinals follow declaration order, so writer and
        // reader need the same ZXing enum.
        dest.writeInt(this.barcodeFormat == null ? -1 : this.barcodeFormat.ordinal());
        dest.writeInt(this.state);
    }

    public void readFromParcel(Parcel source) {
        this.columnId = source.readInt();
        this.columnName = source.readString();
        this.typeName = source.readString();
        int tmpBarcodeFormat = source.readInt();
        // Maps -1 back to null. Any other value indexes values() directly, so a number outside the
        // enum's range throws ArrayIndexOutOfBoundsException.
        this.barcodeFormat = tmpBarcodeFormat == -1 ? null : BarcodeFormat.values()[tmpBarcodeFormat];
        this.state = source.readInt();
    }

    /**
     * Field initializers run first. Then every field, typeName and state included, is overwritten
     * from the parcel.
     */
    protected LabelExcelColumnConfigBean(Parcel in) {
        this.columnId = in.readInt();
        this.columnName = in.readString();
        this.typeName = in.readString();
        int tmpBarcodeFormat = in.readInt();
        this.barcodeFormat = tmpBarcodeFormat == -1 ? null : BarcodeFormat.values()[tmpBarcodeFormat];
        this.state = in.readInt();
    }


    public static final Parcelable.Creator<LabelExcelColumnConfigBean> CREATOR = new Parcelable.Creator<LabelExcelColumnConfigBean>() {
        @Override
        public LabelExcelColumnConfigBean createFromParcel(Parcel source) {
            return new LabelExcelColumnConfigBean(source);
        }

        @Override
        public LabelExcelColumnConfigBean[] newArray(int size) {
            return new LabelExcelColumnConfigBean[size];
        }
    };
}
