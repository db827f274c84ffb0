/*
 * Wraps Glide requests that load a model into an ImageView, a caller's Bitmap target or a View
 * background, each tied to the given context through Glide.with. loadImageFitWidth and
 * loadBackground supply their own CustomTarget, so they size or place the loaded image themselves.
 * Both put back the placeholder when Glide clears the load.
 */
package com.pritarel.ilabel.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.pritarel.ilabel.util.DensityUtils;

/**
 * Image loading through Glide. A model is anything Glide loads: a URL or path String, a File or a
 * resource id.
 */
public class GlideUtils {

    public static void loadImage(Context context, Object model, ImageView imageView) {
        Glide.with(context).load(model).into(imageView);
    }

    /**
     * Rounds the corners by radiusDp.
     */
    public static void loadRounded(Context context, Object model, ImageView imageView, int radiusDp) {
        // RoundedCorners takes its radius in pixels, so radiusDp is converted through
        // DensityUtils.dpToPx first.
        Glide.with(context).load(model)
                .transform(new RoundedCorners(DensityUtils.dpToPx(context, radiusDp)))
                .into(imageView);
    }

    public static void loadBitmap(Context context, String url, Target<Bitmap> target) {
        // The caller's target receives the decoded Bitmap and decides what to do with it.
        Glide.with(context).asBitmap().load(url).into(target);
    }

    /**
     * Shows the image width pixels wide, with the view's height set to keep the image's aspect.
     */
    public static void loadImageFitWidth(Context context, String url, ImageView imageView, int width) {
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = width;
                // Multiplying before dividing keeps integer precision: an 800x600 bitmap shown at
                // width 300 gives 300 * 600 / 800 = 225.
                params.height = width * resource.getHeight() / resource.getWidth();
                imageView.setLayoutParams(params);
                imageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // Glide may reuse the bitmap once the load is cleared, so the view is switched to
                // the placeholder instead of keeping it.
                imageView.setImageDrawable(placeholder);
            }
        });
    }

    public static void loadBackground(Context context, String url, View view) {
        Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The drawable becomes the background, so any View works here, not only an
                // ImageView.
                view.setBackground(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                view.setBackground(placeholder);
            }
        });
    }
}
