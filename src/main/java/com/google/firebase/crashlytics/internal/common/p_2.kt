package com.google.firebase.crashlytics.internal.common

import android.widget.TextView
import com.donkingliang.labels.LabelsView
import com.garterel.android.utils.AnalyticsTracker

/**
 * The app's own label click listener (an R8 merge that landed in this package): a garage/parking
 * pick in a filter dialog is logged as a filter click.
 */
class p_2(private val target: Any) : LabelsView.OnLabelClickListener {
    override fun onLabelClick(label: TextView?, data: Any?, position: Int) {
        AnalyticsTracker.logEvent("map_filters_click", "garage")
    }
}
