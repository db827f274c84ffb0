/*
 * Holds one typeface entry as five fields set by the constructor; only downloadStatus and
 * localPath have setters, so they are the only two that change once a bean exists.
 */
package com.pritarel.ilabel.bean;

/**
 * A typeface: file name, preview image, download status (1 = on this device), download url
 * (relative to Constant.RESOURCE_BASE_URL) and local file path.
 */
public class TypefaceLibBean {

    private String name;
    private int resId;
    private int downloadStatus;
    private String downloadUrl;
    private String localPath;

    /**
     * Parameters map by position: status goes to downloadStatus, url to downloadUrl and path to
     * localPath.
     */
    public TypefaceLibBean(String name, int resId, int status, String url, String path) {
        this.name = name;
        this.resId = resId;
        this.downloadStatus = status;
        this.downloadUrl = url;
        this.localPath = path;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    /**
     * Stores any int; nothing here ties it to localPath, so the status and the path are updated by
     * separate calls.
     */
    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
