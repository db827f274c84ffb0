/*
 * Glide target that receives a loaded template image, rotates it 90 degrees when
 * PrintState.isLabelRotated is set, and shows it as the activity's preview background with the
 * activity's current print bitmap drawn on top of it.
 */
package com.pritarel.ilabel.ui.printer;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pritarel.ilabel.ui.bt.PrintState;
import com.pritarel.ilabel.util.BitmapUtils;

class PrintPicTarget extends CustomTarget<Bitmap> {

        final PrinterShowPrintPicActivity activity;

        PrintPicTarget(final PrinterShowPrintPicActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            if(PrintState.isLabelRotated){//图片需要旋转90
                resource = BitmapUtils.rotateBitmap(90, resource);
            }
            // The template goes in as the background rather than the image, so the print bitmap
            // set on the next line draws over it instead of replacing it.
            activity.imageView.setBackground(new BitmapDrawable(activity.getResources(), resource));
            activity.imageView.setImageBitmap(PrinterShowPrintPicActivity.getPrintBitmap(activity));
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }

    }
