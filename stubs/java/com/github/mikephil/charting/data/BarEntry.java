// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.x): one bar (x, y); the library is not served here.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
