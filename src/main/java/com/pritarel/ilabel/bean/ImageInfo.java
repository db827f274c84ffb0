package com.pritarel.ilabel.bean;

import java.io.File;

/**
 * A picture or video of the album picker. A selected item carries its one-based pick order as
 * addIndex; a video has a duration above zero, its size in KB and its thumbnail path.
 */
public class ImageInfo {

    private File imageFile;
    private boolean isSelected;
    private String addIndex;
    private int duration;
    private long sizeKb;
    private String thumbPath;

    public ImageInfo(File imageFile, boolean isSelected) {
        this.imageFile = imageFile;
        this.isSelected = isSelected;
    }

    public ImageInfo(File imageFile, boolean isSelected, int duration, long sizeKb, String thumbPath) {
        this(imageFile, isSelected);
        this.duration = duration;
        this.sizeKb = sizeKb;
        this.thumbPath = thumbPath;
    }

    public File getImageFile() {
        return imageFile;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getAddIndex() {
        return addIndex;
    }

    public void setAddIndex(String addIndex) {
        this.addIndex = addIndex;
    }

    public int getDuration() {
        return duration;
    }
}
