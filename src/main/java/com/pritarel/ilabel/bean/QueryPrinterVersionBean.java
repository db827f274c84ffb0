package com.pritarel.ilabel.bean;

/**
 * The newest firmware for one printer: its version, the file url and a description.
 */
public class QueryPrinterVersionBean {

    private int versionCode;
    private String url;
    private String describe;

    public int getVersionCode() {
        return versionCode;
    }

    public String getUrl() {
        return url;
    }

    public String getDescribe() {
        return describe;
    }
}
