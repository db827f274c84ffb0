/*
 * Serializable pen sample holding a position, a second coordinate pair, an integer pressure and a
 * timestamp. The short accessors map D to the timestamp and P to the pressure.
 */
package com.pritarel.ilabel.widget.drawpadview;

import java.io.Serializable;

public class PointBt implements Serializable {

    public PointBt() {
    }

    public long getD() {
        return timestamp;
    }

    public int getP() {
        return pressure;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setD(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setP(int pressure) {
        this.pressure = pressure;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    private float x;
    private float y;
    /**
     * oX and oY are set only by the six-argument constructor and have no accessors here.
     */
    private float oX;
    private float oY;
    private int pressure;
    protected long timestamp;

    public PointBt(
            long timestamp,
            float x,
            float y,
            float oX,
            float oY,
            float p
    ) {
        this.timestamp = timestamp;
        this.x = x;
        this.y = y;
        this.oX = oX;
        this.oY = oY;
        // Pressure is truncated toward zero, so 0.75 becomes 0 and 3.9 becomes 3.
        this.pressure = Float.valueOf(p).intValue();
    }
}
