package com.pritarel.ilabel.widget.printeredit;

import android.graphics.RectF;

/**
 * What the image editor exported: the scale back to image pixels, the image and clip frames and
 * the rotation.
 */
public class SaveCopyDataBean {

    private float scale;
    private RectF imageFrame;
    private RectF clipFrame;
    private float rotate;

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setImageFrame(RectF imageFrame) {
        this.imageFrame = imageFrame;
    }

    public void setClipFrame(RectF clipFrame) {
        this.clipFrame = clipFrame;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }
}
