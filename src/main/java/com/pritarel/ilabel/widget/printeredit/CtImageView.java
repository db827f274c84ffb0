/*
 * A sticker view whose content is a plain ImageView stretched with FIT_XY, which setOriginalBitmap
 * fills.
 */
package com.pritarel.ilabel.widget.printeredit;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import logging.LogUtils;

public class CtImageView extends CtStickerView {

    private ImageView imageView;

    public CtImageView(Context context) {
        super(context);
    }

    @Override
    public View getContentView() {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /**
     * Requires getContentView to have run, since that creates imageView; a null bitmap is logged
     * and still passed on, which clears the image.
     */
    public void setOriginalBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            LogUtils.log("bitmap==null");
        }
        imageView.setImageBitmap(bitmap);
    }
}
