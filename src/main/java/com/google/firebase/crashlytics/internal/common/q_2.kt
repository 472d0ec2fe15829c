package com.google.firebase.crashlytics.internal.common

import android.widget.TextView
import com.donkingliang.labels.LabelsView
import com.garterel.android.utils.AnalyticsTracker

/**
 * The app's own label click listener (an R8 merge that landed in this package); [kind] 3: an
 * open-house pick in a filter dialog is logged as a filter click.
 */
class q_2(private val target: Any, private val kind: Int) : LabelsView.OnLabelClickListener {
    override fun onLabelClick(label: TextView?, data: Any?, position: Int) {
        when (kind) {
            3 -> AnalyticsTracker.logEvent("map_filters_click", "open_house")
        }
    }
}
