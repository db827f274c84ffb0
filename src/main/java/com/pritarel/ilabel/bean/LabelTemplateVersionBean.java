package com.pritarel.ilabel.bean;

/**
 * Version (a number in text form) and url of the label template list file.
 */
public class LabelTemplateVersionBean {

    private String versionCode;
    private String url;

    public String getVersionCode() {
        return versionCode;
    }

    public String getUrl() {
        return url;
    }
}
