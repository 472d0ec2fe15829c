/*
 * Chart marker inflated from a fixed layout, offset so that it is centred on the highlighted
 * point; for example, a 100×40 marker gets the offset (-50, -20).
 */
package com.garterel.android.views;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.utils.MPPointF;
import com.garterel.android.R;

public class HomeCombinedChartMarkerView extends MarkerView {

    public MPPointF offset;

    public HomeCombinedChartMarkerView(Context context) {
        super(context, R.layout.marker_view_home_combinedchart);
    }

    @Override
    public MPPointF getOffset() {
        // Computed once and cached, so the offset keeps the size the view had at the first call.
        if (offset == null) {
            offset = new MPPointF(-(getWidth() / 2), -(getHeight() / 2));
        }
        return offset;
    }
}
