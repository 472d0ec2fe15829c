// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.x): one data point (x, y); the library is not served here.
package com.github.mikephil.charting.data;

public class Entry extends BaseEntry {
    private float x = 0f;

    public Entry(float x, float y) {
        super(y);
        this.x = x;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }
}
