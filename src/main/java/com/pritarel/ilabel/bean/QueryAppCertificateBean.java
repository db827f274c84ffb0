package com.pritarel.ilabel.bean;

import java.io.Serializable;

/**
 * The server certificate (text, encrypted) and its validity time; lastUpdateTime is set by the
 * app before the bean is cached.
 */
public class QueryAppCertificateBean implements Serializable {

    private String text;
    private String validTime;
    private String lastUpdateTime;

    public String getText() {
        return text;
    }

    public String getValidTime() {
        return validTime;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
