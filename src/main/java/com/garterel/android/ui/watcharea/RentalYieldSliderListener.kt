/*
 * Handles the rental-yield range slider in WatchedAreaFilterDialog. Touch starts are logged to
 * analytics. On every change, the thumb positions are rounded into the dialog's rentalYieldMin and
 * rentalYieldMax, and the title text is rebuilt from FilterUtils labels.
 */
package com.garterel.android.ui.watcharea

import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.FilterUtils
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

class RentalYieldSliderListener(@JvmField val fragment: WatchedAreaFilterDialog) : OnRangeChangedListener {
    override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
        AnalyticsTracker.logEvent("map_filters_click", "rental_yield")
    }

    override fun onRangeChanged(view: RangeSeekBar, min: Float, max: Float, isFromUser: Boolean) {
        // A thumb at 7.5 is stored as 8 and one at 7.49 as 7, because Math.round rounds half up.
        fragment.rentalYieldMin = Math.round(min.toDouble()).toInt()
        fragment.rentalYieldMax = Math.round(max.toDouble()).toInt()

        val min = FilterUtils.getRentalYieldFilter(fragment.rentalYieldMin)
        val max = FilterUtils.getRentalYieldFilter(fragment.rentalYieldMax)

        fragment.binding.rentalYieldTitle.text = "Rental Yield: ${min?.text} - ${max?.text}"
    }
}
