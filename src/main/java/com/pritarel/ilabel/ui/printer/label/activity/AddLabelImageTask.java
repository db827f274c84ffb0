/*
 * Runnable that either places a new image element on the label editor or updates the bitmaps of an
 * existing one. With no target view it builds a LabelImageView sized from the source bitmap and
 * adds it at the centre of the activity's edit group; with a view it only swaps in the shown and
 * source bitmaps.
 */
package com.pritarel.ilabel.ui.printer.label.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.pritarel.ilabel.util.DensityUtils;
import com.pritarel.ilabel.widget.label.LabelImageView;

class AddLabelImageTask implements Runnable {
    final LabelEditActivity activity;
    final String imageUrl;
    final LabelImageView view;
    final Bitmap showBitmap;
    final Bitmap sourceBitmap;

    AddLabelImageTask(LabelEditActivity activity, LabelImageView view, Bitmap sourceBitmap, Bitmap showBitmap, String imageUrl) {
        this.activity = activity;
        this.view = view;
        this.sourceBitmap = sourceBitmap;
        this.showBitmap = showBitmap;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        LabelImageView labelImageView = this.view;
        if (labelImageView == null) {
            // Caps the width at 140dp in pixels and scales the height to keep the aspect ratio;
            // e.g. an 800x400 source with a 420px cap gives width 420 and height
            // round(400*420/800)=210.
            int imageWidth = Math.min(this.sourceBitmap.getWidth(), DensityUtils.dpToPx(this.activity.activityContext, 140.0f));
            int drawHeight = this.sourceBitmap.getHeight();
            if (imageWidth != this.sourceBitmap.getWidth()) {
                drawHeight = Math.round(((float) drawHeight) * (((float) imageWidth) / ((float) this.sourceBitmap.getWidth())));
            }
            LabelImageView currentImageView = new LabelImageView(this.activity.activityContext);
            currentImageView.setBitmapShow(this.showBitmap, this.sourceBitmap);
            // The URL is attached only when non-empty, so a bitmap created without one carries
            // none.
            if (!TextUtils.isEmpty(this.imageUrl)) {
                currentImageView.setBitMapUrl(this.imageUrl);
            }
            currentImageView.setLayoutParams(new FrameLayout.LayoutParams(imageWidth, drawHeight));
            this.activity.labelEditGroup.addViewToCenter(currentImageView);
            return;
        }
        labelImageView.setBitmapShow(this.showBitmap, this.sourceBitmap);
    }
}
