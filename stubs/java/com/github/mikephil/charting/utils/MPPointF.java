// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.x): a float point, used for marker offsets; the library is not served here.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
