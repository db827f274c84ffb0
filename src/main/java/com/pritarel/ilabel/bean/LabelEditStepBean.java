/*
 * Pairs a View with whether it was added or deleted, so one object records one edit step. It only
 * stores that pair.
 */
package com.pritarel.ilabel.bean;

import android.view.View;

public class LabelEditStepBean {

    public LabelEditStepBean(View operatingView, Operating operating) {
        this.operatingView = operatingView;
        this.operating = operating;
    }

    public enum Operating {
        add,
        delete
    }

    /**
     * Package-private, so classes in the same package can read or assign these fields without
     * going through the accessors.
     */
    View operatingView;
    Operating operating;

    public Operating getOperating() {
        return operating;
    }

    public View getOperatingView() {
        return operatingView;
    }

    public void setOperating(Operating operating) {
        this.operating = operating;
    }

    public void setOperatingView(View operatingView) {
        this.operatingView = operatingView;
    }
}
