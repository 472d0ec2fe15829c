// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.x): the line data sets of a chart; the library is not served here.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
}
