/*
 * Holds the crop screen's settings with their defaults and copies them through a Parcel so they
 * can travel in an Intent. writeToParcel and the Parcel constructor walk the fields in the same
 * order. Enums travel as ordinals, except the compress format, which travels by name. Booleans
 * travel as single bytes. Changing a field means changing both methods at the same place in the
 * sequence.
 */
package com.pritarel.ilabel.widget.printeredit.crop;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 裁剪页的参数，随 Intent 传递
 */
public class CropImageOptions implements Parcelable {

    /**
     * Defaults used when the builder leaves a field untouched.
     */
    public CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
    public CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
    /** Margin of the first crop window, as a share of the image's width and height. */
    public float initialCropWindowPaddingRatio = 0.1f;
    /**
     * Multi-touch and counter-rotation start off; auto zoom, rotation and flipping start on.
     */
    public boolean autoZoomEnabled = true;
    public boolean multiTouchEnabled;
    public boolean allowRotation = true;
    public boolean allowFlipping = true;
    public boolean allowCounterRotation;
    /** Degrees turned by the rotate buttons. */
    public int rotationDegrees = 90;
    /** Crop window set once the image is loaded, in image pixels; null for the default. */
    public Rect initialCropWindowRectangle;
    /** Rotation set once the image is loaded; -1 keeps it. */
    public int initialRotation = -1;
    /**
     * The default output target is Uri.EMPTY, not null.
     */
    public Uri outputUri = Uri.EMPTY;
    public Bitmap.CompressFormat outputCompressFormat = Bitmap.CompressFormat.JPEG;
    public int outputCompressQuality = 90;
    /**
     * Requested output size in pixels; 0 by default, with RequestSizeOptions.NONE.
     */
    public int outputRequestWidth;
    public int outputRequestHeight;
    public CropImageView.RequestSizeOptions outputRequestSizeOptions = CropImageView.RequestSizeOptions.NONE;
    /** Finish without writing a cropped image. */
    public boolean noOutputImage;

    public CropImageOptions() {
    }

    protected CropImageOptions(Parcel in) {
        // An ordinal indexes values(), so writer and reader must share the enum's constant order
        // or a stored value changes meaning.
        guidelines = CropImageView.Guidelines.values()[in.readInt()];
        cropShape = CropImageView.CropShape.values()[in.readInt()];
        initialCropWindowPaddingRatio = in.readFloat();
        autoZoomEnabled = in.readByte() != 0;
        multiTouchEnabled = in.readByte() != 0;
        allowRotation = in.readByte() != 0;
        allowFlipping = in.readByte() != 0;
        allowCounterRotation = in.readByte() != 0;
        rotationDegrees = in.readInt();
        // A null Rect written with writeParcelable reads back as null, so the default-window case
        // survives the trip.
        initialCropWindowRectangle = in.readParcelable(Rect.class.getClassLoader());
        initialRotation = in.readInt();
        outputUri = in.readParcelable(Uri.class.getClassLoader());
        // Read back by name with valueOf, so reordering the format's constants is harmless but
        // renaming one throws.
        outputCompressFormat = Bitmap.CompressFormat.valueOf(in.readString());
        outputCompressQuality = in.readInt();
        outputRequestWidth = in.readInt();
        outputRequestHeight = in.readInt();
        outputRequestSizeOptions = CropImageView.RequestSizeOptions.values()[in.readInt()];
        // Any non-zero byte reads as true; the writer only uses 1 and 0.
        noOutputImage = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(guidelines.ordinal());
        dest.writeInt(cropShape.ordinal());
        dest.writeFloat(initialCropWindowPaddingRatio);
        // One byte per boolean, in the same order the constructor reads them.
        dest.writeByte((byte) (autoZoomEnabled ? 1 : 0));
        dest.writeByte((byte) (multiTouchEnabled ? 1 : 0));
        dest.writeByte((byte) (allowRotation ? 1 : 0));
        dest.writeByte((byte) (allowFlipping ? 1 : 0));
        dest.writeByte((byte) (allowCounterRotation ? 1 : 0));
        dest.writeInt(rotationDegrees);
        dest.writeParcelable(initialCropWindowRectangle, flags);
        dest.writeInt(initialRotation);
        dest.writeParcelable(outputUri, flags);
        dest.writeString(outputCompressFormat.name());
        dest.writeInt(outputCompressQuality);
        dest.writeInt(outputRequestWidth);
        dest.writeInt(outputRequestHeight);
        dest.writeInt(outputRequestSizeOptions.ordinal());
        dest.writeByte((byte) (noOutputImage ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Parcel and Bundle rebuild options, and arrays of them, on the receiving side.
     */
    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
