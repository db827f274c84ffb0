package com.pritarel.ilabel.bean;

/**
 * A to-do list template: its preview image and the row style (0..2) the editor uses for it.
 */
public class TodoTemplateBean {

    private int resId;
    private int type;

    public TodoTemplateBean(int resId, int type) {
        this.resId = resId;
        this.type = type;
    }

    public int getResId() {
        return resId;
    }

    public int getType() {
        return type;
    }
}
