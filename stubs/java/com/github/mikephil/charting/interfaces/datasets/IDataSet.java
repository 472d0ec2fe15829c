// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.x): what the chart reads from a data set; the library is not served here.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {

    String getLabel();

    int getEntryCount();

    int getEntryIndex(T e);

    /** The entry whose x is closest to xValue, or null when the set is empty. */
    T getEntryForXValue(float xValue);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    int getColor();

    YAxis.AxisDependency getAxisDependency();

    boolean isHighlightEnabled();
}
