package com.pritarel.ilabel.bean;

/**
 * The newest app release: versionCode is a number in text form.
 */
public class VersionBean {

    private String versionCode;
    private String versionName;
    private String url;
    private String describe;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    public String getDescribe() {
        return describe;
    }
}
