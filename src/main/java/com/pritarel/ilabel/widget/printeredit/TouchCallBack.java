package com.pritarel.ilabel.widget.printeredit;

import android.view.View;

/**
 * Touch events of the photo editor's image and stickers, handled by {@link ZoomFramelayout}.
 */
public interface TouchCallBack {

    /** The image was reset to its starting position. */
    void onReset();

    /** A view was tapped (selected). */
    void onViewSelected(View view);

    /** A finger went down on a view. */
    void onViewFocused(View view);

    /** A sticker was deleted. */
    void onStickerRemoved();
}
