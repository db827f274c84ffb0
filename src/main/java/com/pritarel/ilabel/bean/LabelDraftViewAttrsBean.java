/*
 * Flattens one label view into typed fields, each with a getter and a setter, except viewId, which
 * has a setter only and so cannot be read back through this class. There is no constructor of its
 * own, so a fresh bean has 0 in every number, false in every flag and null in every reference. The
 * setters store values without any check. Because one class serves every view type, a 0 or null in
 * a field can mean only that the view type does not use it.
 */
package com.pritarel.ilabel.bean;

import com.google.zxing.BarcodeFormat;
import com.pritarel.ilabel.util.BarQRCodeEncoderUtils.BarCodeStyle;
import com.pritarel.ilabel.widget.label.LabelEditViewGroup.AdjustOrientation;
import com.pritarel.ilabel.widget.label.LabelLineStyle;
import com.pritarel.ilabel.widget.label.LabelShapeView.ShapeStyle;

import java.util.Date;

/**
 * The state of one view on the label canvas, stored as JSON in LabelDraftViewAttrsTable.attrs.
 * typeName is the view's simple class name; the other fields apply to the view types that have
 * them.
 */
public class LabelDraftViewAttrsBean {
    private int viewId;
    /**
     * Set through setTypeName and read by getTypeName, with no check that it names a real view
     * class.
     */
    private String typeName;
    /**
     * width, height, left and top are floats with no bound, so a negative or zero size is stored
     * as given.
     */
    private float width;
    private float height;
    private float left;
    private float top;
    /**
     * Stored as a float with no wrapping, so a value such as 370 is kept as 370 rather than 10.
     */
    private float rotation;
    private boolean lock;
    private String bgRes;
    /**
     * Held as a single string whatever the view type; prefix and suffix are separate fields and
     * are not folded into it.
     */
    private String content;
    private boolean bold;
    private boolean underline;
    private boolean italic;
    private int gravity;
    private float textsize;
    /**
     * Holds a whole TypefaceLibBean, so its name, download status, url and local path travel with
     * the view state, not just a font name.
     */
    private TypefaceLibBean typeface;
    private float lineSpacing;
    private float letterSpacing;
    /**
     * A java.util.Date, which is mutable; the getter returns the same object, so changing that
     * object changes this bean.
     */
    private Date date;
    /**
     * dateFormat and timeFormat are kept as separate strings, and either of them may be null.
     */
    private String dateFormat;
    private String timeFormat;
    private String prefix;
    private String suffix;
    /**
     * startingValue and incrementValue are plain ints; an unset pair reads 0 and 0, and this class
     * does no arithmetic on them.
     */
    private int startingValue;
    private int incrementValue;
    /**
     * excelColumnId and excelColumnName are stored separately and nothing here keeps them in step,
     * so one may be set while the other stays at 0 or null.
     */
    private int excelColumnId;
    private String excelColumnName;
    private int bitmapClarity;
    /**
     * bitmapUrl and bitmap are two independent strings, so either, both or neither may be set;
     * bitmapClarity is an unchecked int beside them.
     */
    private String bitmapUrl;
    private String bitmap;
    /**
     * The five enum-typed fields, from adjustOrientation to lineStyle, stay null until set, and
     * switching on a null enum throws NullPointerException, so a reader needs a null check first.
     */
    private AdjustOrientation adjustOrientation;
    /**
     * BarcodeFormat comes from the ZXing library; the other enum types belong to this app.
     */
    private BarcodeFormat barcodeFormat;
    private BarCodeStyle barCodeStyle;
    private ShapeStyle shapeStyle;
    private LabelLineStyle lineStyle;
    /**
     * An int, unlike the float geometry fields, so fractional widths cannot be stored.
     */
    private int lineWidth;
    /**
     * Stored as a string, like bgRes; nothing here checks that it names an existing resource.
     */
    private String borderRes;
    private boolean edit;

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public float getWidth() {
        return this.width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return this.height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getLeft() {
        return this.left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return this.top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getRotation() {
        return this.rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public boolean isLock() {
        return this.lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public String getBgRes() {
        return this.bgRes;
    }

    public void setBgRes(String bgRes) {
        this.bgRes = bgRes;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isBold() {
        return this.bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isUnderline() {
        return this.underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public boolean isItalic() {
        return this.italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public int getGravity() {
        return this.gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public float getTextsize() {
        return this.textsize;
    }

    public void setTextsize(float textsize) {
        this.textsize = textsize;
    }

    public TypefaceLibBean getTypeface() {
        return this.typeface;
    }

    public void setTypeface(TypefaceLibBean typeface) {
        this.typeface = typeface;
    }

    public float getLineSpacing() {
        return this.lineSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public float getLetterSpacing() {
        return this.letterSpacing;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDateFormat() {
        return this.dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getTimeFormat() {
        return this.timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSuffix() {
        return this.suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public int getStartingValue() {
        return this.startingValue;
    }

    public void setStartingValue(int startingValue) {
        this.startingValue = startingValue;
    }

    public int getIncrementValue() {
        return this.incrementValue;
    }

    public void setIncrementValue(int incrementValue) {
        this.incrementValue = incrementValue;
    }

    public int getExcelColumnId() {
        return this.excelColumnId;
    }

    public void setExcelColumnId(int excelColumnId) {
        this.excelColumnId = excelColumnId;
    }

    public String getExcelColumnName() {
        return this.excelColumnName;
    }

    public void setExcelColumnName(String excelColumnName) {
        this.excelColumnName = excelColumnName;
    }

    public int getBitmapClarity() {
        return this.bitmapClarity;
    }

    public void setBitmapClarity(int bitmapClarity) {
        this.bitmapClarity = bitmapClarity;
    }

    public String getBitmapUrl() {
        return this.bitmapUrl;
    }

    public void setBitmapUrl(String bitmapUrl) {
        this.bitmapUrl = bitmapUrl;
    }

    public String getBitmap() {
        return this.bitmap;
    }

    public void setBitmap(String bitmap) {
        this.bitmap = bitmap;
    }

    public AdjustOrientation getAdjustOrientation() {
        return this.adjustOrientation;
    }

    public void setAdjustOrientation(AdjustOrientation adjustOrientation) {
        this.adjustOrientation = adjustOrientation;
    }

    public BarcodeFormat getBarcodeFormat() {
        return this.barcodeFormat;
    }

    public void setBarcodeFormat(BarcodeFormat barcodeFormat) {
        this.barcodeFormat = barcodeFormat;
    }

    public BarCodeStyle getBarCodeStyle() {
        return this.barCodeStyle;
    }

    public void setBarCodeStyle(BarCodeStyle barCodeStyle) {
        this.barCodeStyle = barCodeStyle;
    }

    public ShapeStyle getShapeStyle() {
        return this.shapeStyle;
    }

    public void setShapeStyle(ShapeStyle shapeStyle) {
        this.shapeStyle = shapeStyle;
    }

    public LabelLineStyle getLineStyle() {
        return this.lineStyle;
    }

    public void setLineStyle(LabelLineStyle lineStyle) {
        this.lineStyle = lineStyle;
    }

    public int getLineWidth() {
        return this.lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public String getBorderRes() {
        return this.borderRes;
    }

    public void setBorderRes(String borderRes) {
        this.borderRes = borderRes;
    }

    public boolean isEdit() {
        return this.edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
