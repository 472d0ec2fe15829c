// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.x): the y value of a data point and an optional tag; the library is not served here.
package com.github.mikephil.charting.data;

public abstract class BaseEntry {
    private float y = 0f;
    private Object data = null;

    public BaseEntry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
