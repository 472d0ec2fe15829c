/*
 * Handles the school-score range slider in WatchedAreaFilterDialog. Touch starts are logged to
 * analytics. Each range change rounds both thumbs into schoolScoreMin and schoolScoreMax, then
 * shows their FilterUtils labels in the section title.
 */
package com.garterel.android.ui.watcharea

import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.FilterUtils
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

class SchoolScoreSliderListener(@JvmField val fragment: WatchedAreaFilterDialog) : OnRangeChangedListener {
    override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
        AnalyticsTracker.logEvent("map_filters_click", "school_score")
    }

    override fun onRangeChanged(view: RangeSeekBar, min: Float, max: Float, isFromUser: Boolean) {
        fragment.schoolScoreMin = Math.round(min.toDouble()).toInt()
        fragment.schoolScoreMax = Math.round(max.toDouble()).toInt()

        // With the safe call, a null result from the lookup does not throw when the title is
        // built.
        val min = FilterUtils.getSchoolScoreFilter(fragment.schoolScoreMin)
        val max = FilterUtils.getSchoolScoreFilter(fragment.schoolScoreMax)

        fragment.binding.schoolScoreTitle.text = "School Score: ${min?.text} - ${max?.text}"
    }
}
