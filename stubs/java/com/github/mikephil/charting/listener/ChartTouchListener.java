// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.x): turns touches on a chart into highlighted values; the library is not served here.
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class ChartTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    protected final Chart<?> mChart;
    protected final GestureDetector mGestureDetector;
    protected Highlight mLastHighlighted;

    public ChartTouchListener(Chart<?> chart) {
        this.mChart = chart;
        this.mGestureDetector = new GestureDetector(chart.getContext(), this);
    }

    /** Highlights the value, or clears the highlight when it is tapped again or nothing is hit. */
    protected void performHighlight(Highlight h) {
        if (h == null || h.equalTo(mLastHighlighted)) {
            mChart.highlightValue(null, true);
            mLastHighlighted = null;
        } else {
            mChart.highlightValue(h, true);
            mLastHighlighted = h;
        }
    }
}
