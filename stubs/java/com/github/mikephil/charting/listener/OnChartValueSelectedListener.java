// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.x): told when a value is selected or the selection is cleared; the library is not served here. Both callbacks do nothing unless overridden, since the app's listener overrides neither.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    default void onValueSelected(Entry e, Highlight h) {
    }

    default void onNothingSelected() {
    }
}
