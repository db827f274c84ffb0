package com.pritarel.ilabel.bean;

import java.io.File;
import java.util.ArrayList;

/**
 * One folder of the album picker: its name, its cover picture and the pictures or videos in it.
 */
public class AlbumFolderInfo {

    private String folderName;
    private File frontCover;
    private ArrayList<ImageInfo> imageInfoList;

    public AlbumFolderInfo(String folderName, ArrayList<ImageInfo> imageInfoList) {
        this.folderName = folderName;
        this.imageInfoList = imageInfoList;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFrontCover(File frontCover) {
        this.frontCover = frontCover;
    }

    public ArrayList<ImageInfo> getImageInfoList() {
        return imageInfoList;
    }
}
