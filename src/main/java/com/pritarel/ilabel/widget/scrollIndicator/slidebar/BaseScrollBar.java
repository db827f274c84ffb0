/*
 * Implements ScrollBar with a plain View whose background is filled with one solid colour. Gravity
 * is BOTTOM unless the four-argument constructor is used. A width or height of zero means the bar
 * takes whatever maximum size the caller offers. refresh does nothing here.
 */
package com.pritarel.ilabel.widget.scrollIndicator.slidebar;

import android.content.Context;
import android.view.View;

public class BaseScrollBar implements ScrollBar {

    protected View view;
    /**
     * These sizes are in pixels; width starts at 0 because no constructor sets it.
     */
    protected int height;
    protected int width;
    protected int color;
    protected Gravity gravity;

    public BaseScrollBar(Context context, int color, int height) {
        this(context, color, height, Gravity.BOTTOM);
    }

    public BaseScrollBar(Context context, int color, int height, Gravity gravity) {
        view = new View(context);
        this.color = color;
        view.setBackgroundColor(this.color);
        this.height = height;
        this.gravity = gravity;
    }

    @Override
    public int resolveWidth(int maxWidth) {
        // Zero means fill. With width 0 and maxWidth 120 this returns 120; after setWidth(40) it
        // returns 40.
        return width == 0 ? maxWidth : width;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void refresh() {

    }

    @Override
    public int resolveHeight(int maxHeight) {
        // Height follows the same rule as width, so passing 0 to a constructor makes the bar as
        // tall as the space it is given.
        return height == 0 ? maxHeight : height;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        // The background is repainted at once, so the field and the visible colour always match.
        view.setBackgroundColor(this.color);
    }

    public void setGravity(Gravity gravity) {
        this.gravity = gravity;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
