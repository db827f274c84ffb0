package com.pritarel.ilabel.bean;

/**
 * Urls of one picture in original and medium size.
 */
public class ImgsBean {

    private String original;
    private String medium;

    public String getOriginal() {
        return original;
    }

    public String getMedium() {
        return medium;
    }
}
