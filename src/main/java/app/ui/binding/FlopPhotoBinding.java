/*
 * Gives typed access to the activity_flop_photo view tree: a title bar, several ImageViews and an
 * EraserImage. inflate expands the layout and passes the root to bind. bind checks six ids in
 * order and stops at the first one it cannot find under the root, reporting that id by resource
 * name. Success also requires the root itself to be a FrameLayout, because bind casts it when
 * building the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.pritarel.ilabel.R;
import com.pritarel.ilabel.widget.EraserImage;

/**
 * ViewBinding for R.layout.activity_flop_photo
 */
        public final class FlopPhotoBinding implements ViewBinding {
               /**
                * Returned by getRoot; it is the inflated root itself, not a view found by id.
                */
               @NonNull
               private final FrameLayout rootView;

               @NonNull
               public final ImageView cropCropImage;

               @NonNull
               public final EraserImage cropCropedImage;

               @NonNull
               public final ImageView cropEditImage;

               @NonNull
               public final ImageView cropFlipImage;

               @NonNull
               public final ImageView cropShareImage;

               @NonNull
               public final TitleBar titleBar;

               /**
                * Private, so every instance passes through bind's null checks first.
                */
               private FlopPhotoBinding(@NonNull FrameLayout rootView, @NonNull ImageView cropCropImage,
               @NonNull EraserImage cropCropedImage, @NonNull ImageView cropEditImage,
               @NonNull ImageView cropFlipImage, @NonNull ImageView cropShareImage,
               @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.cropCropImage = cropCropImage;
        this.cropCropedImage = cropCropedImage;
        this.cropEditImage = cropEditImage;
        this.cropFlipImage = cropFlipImage;
        this.cropShareImage = cropShareImage;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlopPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FlopPhotoBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the layout's root; with
        // attachToRoot true, inflate would return parent and bind would search the wrong tree.
        View root = inflater.inflate(R.layout.activity_flop_photo, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FlopPhotoBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and the first null exits this block, leaving id on the failed
        // lookup. A layout lacking only titleBar passes five checks and reports titleBar.
        missingId: {
            id = R.id.crop_crop_image;
            ImageView cropCropImage = ViewBindings.findChildViewById(rootView, id);
            if (cropCropImage == null) {
                break missingId;
            }

            id = R.id.crop_croped_image;
            // The generic lookup result is cast to EraserImage at this assignment, so a view of
            // another class under this id throws ClassCastException here instead of the missing-id
            // message.
            EraserImage cropCropedImage = ViewBindings.findChildViewById(rootView, id);
            if (cropCropedImage == null) {
                break missingId;
            }

            id = R.id.crop_edit_image;
            ImageView cropEditImage = ViewBindings.findChildViewById(rootView, id);
            if (cropEditImage == null) {
                break missingId;
            }

            id = R.id.crop_flip_image;
            ImageView cropFlipImage = ViewBindings.findChildViewById(rootView, id);
            if (cropFlipImage == null) {
                break missingId;
            }

            id = R.id.crop_share_image;
            ImageView cropShareImage = ViewBindings.findChildViewById(rootView, id);
            if (cropShareImage == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The root cast happens only once every child is found, so a non-FrameLayout root
            // passes all six checks before failing.
            return new FlopPhotoBinding((FrameLayout) rootView, cropCropImage, cropCropedImage,
                    cropEditImage, cropFlipImage, cropShareImage, titleBar);
        }
        // id still holds the failed lookup, giving a name like
        // "com.pritarel.ilabel:id/crop_share_image".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
        }
