// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.x): the bar data sets of a chart; the library is not served here.
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public float getBarWidth() {
        return barWidth;
    }
}
