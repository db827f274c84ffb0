/*
 * Launches a crop screen for a result and carries that screen's answer back. activity() returns a
 * builder whose setters write into one CropImageOptions. start packs the source Uri and those
 * options into a Bundle and starts the given activity class with the request code below.
 * ActivityResult wraps the crop outcome and is parcelled field by field, so its Parcel constructor
 * must read in exactly the order writeToParcel writes.
 */
package com.pritarel.ilabel.widget.printeredit.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打开裁剪页，以及裁剪页返回的结果
 */
public final class CropImage {

    /**
     * The request code a caller's onActivityResult matches to pick out the crop result.
     */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    private CropImage() {
    }

    /** A builder for the crop screen; with no source the screen has no image to crop. */
    public static ActivityBuilder activity() {
        return new ActivityBuilder(null);
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static final class ActivityBuilder {

        private final Uri source;
        /**
         * Each builder owns fresh options holding the defaults of CropImageOptions; each setter
         * changes only its one field.
         */
        private final CropImageOptions options = new CropImageOptions();

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            options.guidelines = guidelines;
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            options.cropShape = cropShape;
            return this;
        }

        public ActivityBuilder setRotationDegrees(int degrees) {
            options.rotationDegrees = degrees;
            return this;
        }

        public ActivityBuilder setInitialCropWindowPaddingRatio(float ratio) {
            options.initialCropWindowPaddingRatio = ratio;
            return this;
        }

        /** Starts the crop screen cls for a result (request code 203). */
        public void start(Activity activity, Class<?> cls) {
            Bundle bundle = new Bundle();
            // A null source is stored as a null parcelable, so the crop screen gets null back.
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", source);
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
            Intent intent = new Intent(activity, cls);
            // Source and options sit in a nested Bundle under one extra, so the crop screen has to
            // fetch that bundle before reading either.
            intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * The crop screen's result: the source, the written image (or the error), and where the crop
     * was taken.
     */
    public static final class ActivityResult extends CropImageView.CropResult implements Parcelable {

        public ActivityResult(Uri originalUri, Uri uri, Exception error, float[] cropPoints, Rect cropRect,
                              int rotation, Rect wholeImageRect, int sampleSize) {
            super(originalUri, uri, error, cropPoints, cropRect, rotation, wholeImageRect, sampleSize);
        }

        /**
         * Reads in writeToParcel's order: two Uris, the error, the points, the crop rect, the
         * rotation, the whole-image rect and the sample size; changing one side alone breaks
         * unparcelling.
         */
        private ActivityResult(Parcel in) {
            super(in.readParcelable(Uri.class.getClassLoader()), in.readParcelable(Uri.class.getClassLoader()),
                    (Exception) in.readSerializable(), in.createFloatArray(), in.readParcelable(Rect.class.getClassLoader()),
                    in.readInt(), in.readParcelable(Rect.class.getClassLoader()), in.readInt());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(getOriginalUri(), flags);
            dest.writeParcelable(getUri(), flags);
            // The error travels as a Serializable, so it is rebuilt by Java serialization.
            dest.writeSerializable(getError());
            dest.writeFloatArray(getCropPoints());
            dest.writeParcelable(getCropRect(), flags);
            dest.writeInt(getRotation());
            dest.writeParcelable(getWholeImageRect(), flags);
            dest.writeInt(getSampleSize());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The static CREATOR is what Parcel and Bundle use to rebuild a result, for example from
         * an Intent extra.
         */
        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in);
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
