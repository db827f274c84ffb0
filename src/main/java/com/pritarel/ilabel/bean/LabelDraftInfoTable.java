/*
 * Holds the size, paper, rotation and flag settings of one label plus its preview, time and
 * optional view list, mostly as public fields with getters. It travels between Android components
 * as a Parcelable: writeToParcel writes twenty values in a fixed order and the Parcel constructor
 * reads them back in the same order. A field added to one must therefore go into the other at the
 * same place, or every later value is read from the wrong slot.
 */
package com.pritarel.ilabel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A saved label draft, or (read from the template JSON) a label template. img holds the preview:
 * a Base64 PNG for a draft, a URL for a template. category and attrsTableList come only with
 * templates and are not stored in the database.
 */
public class LabelDraftInfoTable implements Parcelable {
    /**
     * Boxed, so it can be null; writeToParcel uses writeValue, which keeps that null across the
     * parcel.
     */
    public Long id;

    /**
     * Has no setter; name, type, the three view flags, the paper fields, rotate90 and time are
     * changed only by direct assignment or when read from a parcel.
     */
    public String name;

    // Constant.LabelType value: 0 creative, 1 quick
    public int type;

    public String device;

    public boolean isSNView;

    public boolean isExcelView;

    public boolean keepCorner;

    public String templateBgName;

    public float width;

    public float height;

    public int paperType;

    public int shape;

    public float paperDiameter;

    public int paperGapInterval;

    public int rotate;

    public boolean rotate90;

    public long time;

    public String img;

    public String category;

    /**
     * Elements must be LabelDraftViewAttrsTable so that writeTypedList and createTypedArrayList
     * can pass them through that class's CREATOR.
     */
    public ArrayList<LabelDraftViewAttrsTable> attrsTableList;

    public LabelDraftInfoTable() {
    }

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getDevice() {
        return this.device;
    }

    public boolean isSNView() {
        return this.isSNView;
    }

    public boolean isExcelView() {
        return this.isExcelView;
    }

    public boolean getKeepCorner() {
        return this.keepCorner;
    }

    public String getTemplateBgName() {
        return this.templateBgName;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public int getPaperType() {
        return this.paperType;
    }

    public int getShape() {
        return this.shape;
    }

    public float getPaperDiameter() {
        return this.paperDiameter;
    }

    public int getPaperGapInterval() {
        return this.paperGapInterval;
    }

    public int getRotate() {
        return this.rotate;
    }

    public boolean isRotate90() {
        return this.rotate90;
    }

    public long getTime() {
        return this.time;
    }

    public String getImg() {
        return this.img;
    }

    public String getCategory() {
        return this.category;
    }

    public ArrayList<LabelDraftViewAttrsTable> getAttrsTableList() {
        return this.attrsTableList;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setTemplateBgName(String templateBgName) {
        this.templateBgName = templateBgName;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAttrsTableList(ArrayList<LabelDraftViewAttrsTable> attrsTableList) {
        this.attrsTableList = attrsTableList;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field written to the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeString(this.device);
        // Booleans go out as one byte each, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isSNView ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isExcelView ? (byte) 1 : (byte) 0);
        dest.writeByte(this.keepCorner ? (byte) 1 : (byte) 0);
        dest.writeString(this.templateBgName);
        dest.writeFloat(this.width);
        dest.writeFloat(this.height);
        dest.writeInt(this.paperType);
        dest.writeInt(this.shape);
        dest.writeFloat(this.paperDiameter);
        dest.writeInt(this.paperGapInterval);
        dest.writeInt(this.rotate);
        dest.writeByte(this.rotate90 ? (byte) 1 : (byte) 0);
        dest.writeLong(this.time);
        dest.writeString(this.img);
        dest.writeString(this.category);
        // A null list is written as a length of -1, and createTypedArrayList then returns null, so
        // a draft whose list is null still has a null list after the round trip.
        dest.writeTypedList(this.attrsTableList);
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected LabelDraftInfoTable(Parcel in) {
        // readValue reads the type tag that writeValue put before the long, so a null id comes
        // back as null and a set one comes back as a Long.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.type = in.readInt();
        this.device = in.readString();
        this.isSNView = in.readByte() != 0;
        this.isExcelView = in.readByte() != 0;
        this.keepCorner = in.readByte() != 0;
        this.templateBgName = in.readString();
        this.width = in.readFloat();
        this.height = in.readFloat();
        this.paperType = in.readInt();
        this.shape = in.readInt();
        this.paperDiameter = in.readFloat();
        this.paperGapInterval = in.readInt();
        this.rotate = in.readInt();
        this.rotate90 = in.readByte() != 0;
        this.time = in.readLong();
        this.img = in.readString();
        this.category = in.readString();
        this.attrsTableList = in.createTypedArrayList(LabelDraftViewAttrsTable.CREATOR);
    }

    /**
     * Lets Android rebuild the object from a parcel and build arrays of it; both methods only
     * delegate.
     */
    public static final Parcelable.Creator<LabelDraftInfoTable> CREATOR = new Parcelable.Creator<LabelDraftInfoTable>() {
        @Override
        public LabelDraftInfoTable createFromParcel(Parcel source) {
            return new LabelDraftInfoTable(source);
        }

        @Override
        public LabelDraftInfoTable[] newArray(int size) {
            return new LabelDraftInfoTable[size];
        }
    };
}
