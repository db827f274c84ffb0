/*
 * Holds one row that links a draft id to a string of view attributes, and lets that row be passed
 * between Android components as a Parcelable. writeToParcel writes the fields in the order id,
 * draftId, attrs. Both readFromParcel and the Parcel constructor read them back in that same
 * order, and CREATOR unparcels through the constructor. A field added to one of these three
 * methods must be added to the other two at the same position.
 */
package com.pritarel.ilabel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LabelDraftViewAttrsTable implements Parcelable {
    /**
     * Boxed Long, so it may be null. The no-argument constructor leaves it null.
     */
    public Long id;
    private long draftId;
    public String attrs;

    public LabelDraftViewAttrsTable() {
    }

    public LabelDraftViewAttrsTable(Long id, long draftId, String attrs) {
        this.id = id;
        this.draftId = draftId;
        this.attrs = attrs;
    }

    public String getAttrs() {
        return this.attrs;
    }

    public long getDraftId() {
        return this.draftId;
    }

    public Long getId() {
        return this.id;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public void setDraftId(long draftId) {
        this.draftId = draftId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        // Zero means none of the written fields carry file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null id survives the round trip, which
        // writeLong could not do.
        dest.writeValue(this.id);
        dest.writeLong(this.draftId);
        dest.writeString(this.attrs);
    }

    public void readFromParcel(Parcel source) {
        // Must mirror writeToParcel exactly, because Parcel reads by position and not by name.
        this.id = (Long) source.readValue(Long.class.getClassLoader());
        this.draftId = source.readLong();
        this.attrs = source.readString();
    }

    protected LabelDraftViewAttrsTable(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.draftId = in.readLong();
        this.attrs = in.readString();
    }

    public static final Parcelable.Creator<LabelDraftViewAttrsTable> CREATOR = new Parcelable.Creator<LabelDraftViewAttrsTable>() {
        @Override
        public LabelDraftViewAttrsTable createFromParcel(Parcel source) {
            return new LabelDraftViewAttrsTable(source);
        }

        @Override
        public LabelDraftViewAttrsTable[] newArray(int size) {
            return new LabelDraftViewAttrsTable[size];
        }
    };
}
