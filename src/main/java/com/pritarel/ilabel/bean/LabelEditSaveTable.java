/*
 * Plain record of one saved label edit. It holds a picture path, two long time values, the ints
 * labelEditSaveWith and labelEditSaveHeight, an int label type and a float interval, all keyed by
 * a nullable Long id. It has no behaviour beyond its constructors, getters and setters, so every
 * value is stored exactly as given, with no range checks or derived fields.
 */
package com.pritarel.ilabel.bean;

public class LabelEditSaveTable {
    /**
     * Boxed Long, so it can be null. The constructor without an id leaves it null, while primitive
     * fields default to 0 or 0.0f.
     */
    private Long id;

    private String labelEditSavePicPath;

    private long labelEditSaveTime;

    private long labelEditSaveUpdateTime;

    private int labelEditSaveWith;

    private int labelEditSaveHeight;

    private int labelEditLabelType;

    private float labelEditLabelInterval;

    /**
     * Leaves id and the picture path null and every number at zero.
     */
    public LabelEditSaveTable() {
    }

    /**
     * Sets every field, including id.
     */
    public LabelEditSaveTable(Long id, String labelEditSavePicPath,
                              long labelEditSaveTime, long labelEditSaveUpdateTime, int labelEditSaveWith,
                              int labelEditSaveHeight, int labelEditLabelType, float labelEditLabelInterval) {
        this.id = id;
        this.labelEditSavePicPath = labelEditSavePicPath;
        this.labelEditSaveTime = labelEditSaveTime;
        this.labelEditSaveUpdateTime = labelEditSaveUpdateTime;
        this.labelEditSaveWith = labelEditSaveWith;
        this.labelEditSaveHeight = labelEditSaveHeight;
        this.labelEditLabelType = labelEditLabelType;
        this.labelEditLabelInterval = labelEditLabelInterval;
    }

    /**
     * Same as the full constructor without id, which therefore stays null. Two long arguments and
     * three int arguments sit side by side, so swapping, for example, labelEditSaveTime and
     * labelEditSaveUpdateTime still compiles and silently stores each value in the other field.
     */
    public LabelEditSaveTable(String labelEditSavePicPath,
                              long labelEditSaveTime, long labelEditSaveUpdateTime, int labelEditSaveWith,
                              int labelEditSaveHeight, int labelEditLabelType, float labelEditLabelInterval) {
        this.labelEditSavePicPath = labelEditSavePicPath;
        this.labelEditSaveTime = labelEditSaveTime;
        this.labelEditSaveUpdateTime = labelEditSaveUpdateTime;
        this.labelEditSaveWith = labelEditSaveWith;
        this.labelEditSaveHeight = labelEditSaveHeight;
        this.labelEditLabelType = labelEditLabelType;
        this.labelEditLabelInterval = labelEditLabelInterval;
    }

    public Long getId() {
        return this.id;
    }

    public float getLabelEditLabelInterval() {
        return this.labelEditLabelInterval;
    }

    public int getLabelEditLabelType() {
        return this.labelEditLabelType;
    }

    public int getLabelEditSaveHeight() {
        return this.labelEditSaveHeight;
    }

    public String getLabelEditSavePicPath() {
        return this.labelEditSavePicPath;
    }

    public long getLabelEditSaveTime() {
        return this.labelEditSaveTime;
    }

    public long getLabelEditSaveUpdateTime() {
        return this.labelEditSaveUpdateTime;
    }

    public int getLabelEditSaveWith() {
        return this.labelEditSaveWith;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLabelEditLabelInterval(float labelEditLabelInterval) {
        this.labelEditLabelInterval = labelEditLabelInterval;
    }

    public void setLabelEditLabelType(int labelEditLabelType) {
        this.labelEditLabelType = labelEditLabelType;
    }

    public void setLabelEditSaveHeight(int labelEditSaveHeight) {
        this.labelEditSaveHeight = labelEditSaveHeight;
    }

    public void setLabelEditSavePicPath(String labelEditSavePicPath) {
        this.labelEditSavePicPath = labelEditSavePicPath;
    }

    public void setLabelEditSaveTime(long labelEditSaveTime) {
        this.labelEditSaveTime = labelEditSaveTime;
    }

    public void setLabelEditSaveUpdateTime(long labelEditSaveUpdateTime) {
        this.labelEditSaveUpdateTime = labelEditSaveUpdateTime;
    }

    public void setLabelEditSaveWith(int labelEditSaveWith) {
        this.labelEditSaveWith = labelEditSaveWith;
    }
}
