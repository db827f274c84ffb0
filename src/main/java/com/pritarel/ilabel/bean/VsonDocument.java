/*
 * Holds one document's path, title, size, MIME type, added and modified times and an optional
 * content Uri, and passes them between Android components as a Parcelable. writeToParcel writes
 * the seven fields in declaration order and the Parcel constructor reads them in that same order.
 * A new field must therefore go into both at the same position.
 */
package com.pritarel.ilabel.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A document found on the device (Word, text, PDF, PowerPoint or Excel). The dates are in
 * milliseconds since the epoch; qContentUri is the content Uri it can be read through when its path
 * lies in another app's folder.
 */
public class VsonDocument implements Parcelable {

    private String path;
    /**
     * Has no getter, yet it is kept and carried through the parcel.
     */
    private long dateAdded;
    private long dateModify;
    private String title;
    private long size;
    private String mimeType;
    /**
     * Null after the public constructor; only setqContentUri fills it, and writeString carries a
     * null through the parcel as null.
     */
    private String qContentUri;

    /**
     * path and title are taken as given, with no null or existence check.
     */
    public VsonDocument(String path, long dateAdded, long dateModify, String title, long size, String mimeType) {
        this.path = path;
        this.dateAdded = dateAdded;
        this.dateModify = dateModify;
        this.title = title;
        this.size = size;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDateModify() {
        return dateModify;
    }

    public String getTitle() {
        return title;
    }

    public long getSize() {
        return size;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getqContentUri() {
        return qContentUri;
    }

    public void setqContentUri(String qContentUri) {
        this.qContentUri = qContentUri;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no parceled field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeLong(this.dateAdded);
        dest.writeLong(this.dateModify);
        dest.writeString(this.title);
        dest.writeLong(this.size);
        dest.writeString(this.mimeType);
        dest.writeString(this.qContentUri);
    }

    /**
     * Used by CREATOR. It reads in write order.
     */
    protected VsonDocument(Parcel in) {
        this.path = in.readString();
        this.dateAdded = in.readLong();
        this.dateModify = in.readLong();
        this.title = in.readString();
        this.size = in.readLong();
        this.mimeType = in.readString();
        this.qContentUri = in.readString();
    }

    /**
     * Android uses it to rebuild the object and to allocate arrays of it; both methods only
     * delegate.
     */
    public static final Parcelable.Creator<VsonDocument> CREATOR = new Parcelable.Creator<VsonDocument>() {
        @Override
        public VsonDocument createFromParcel(Parcel source) {
            return new VsonDocument(source);
        }

        @Override
        public VsonDocument[] newArray(int size) {
            return new VsonDocument[size];
        }
    };
}
