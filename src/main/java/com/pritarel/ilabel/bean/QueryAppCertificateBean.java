package com.pritarel.ilabel.bean;

/**
 * The server certificate (text, encrypted) and its validity time; lastUpdateTime is set by the
 * app before the bean is cached.
 */
public class QueryAppCertificateBean {

    private String text;
    private String validTime;
    private String lastUpdateTime;

    public String getText() {
        return text;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
