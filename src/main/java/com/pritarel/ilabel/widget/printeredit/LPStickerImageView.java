/*
 * Supplies an image sticker whose content view is an ImageView that stretches its bitmap to fill
 * the sticker's bounds.
 */
package com.pritarel.ilabel.widget.printeredit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class LPStickerImageView extends LPStickerView {

	ImageView imageView;

	public LPStickerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LPStickerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LPStickerImageView(Context context) {
		super(context);
	}
	@Override
	public View createContentView(Context context) {
		imageView = new ImageView(context);

		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	/**
	 * imageView is set only in createContentView, so that method must have run before a bitmap is
	 * given.
	 */
	public void setBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

}
