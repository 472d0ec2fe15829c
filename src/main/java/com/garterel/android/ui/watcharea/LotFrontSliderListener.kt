/*
 * Mirrors the lot-front range slider into the filter dialog. It logs a filter event when a touch
 * begins, truncates both ends to Int, stores them in saleSliderMin and saleSliderMax, and rewrites
 * the label.
 */
package com.garterel.android.ui.watcharea

import com.garterel.android.utils.AnalyticsTracker
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

class LotFrontSliderListener(private val fragment: WatchedAreaFilterDialog) : OnRangeChangedListener {

    override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
        AnalyticsTracker.logEvent("map_filters_click", "lot_front")
    }

    override fun onRangeChanged(view: RangeSeekBar, minValue: Float, maxValue: Float, isFromUser: Boolean) {
        val minInt = minValue.toInt()
        fragment.saleSliderMin = minInt
        val maxInt = maxValue.toInt()
        fragment.saleSliderMax = maxInt
        // The ends 0 and 100 read as Unspecified and 100+. For example, 20 and 100 show "20 -
        // 100+", and 0 and 40 show "Unspecified - 40".
        if (minInt == 0 && maxInt == 100) {
            fragment.binding.tvLotFront.text = "Lot Front (feet): Unspecified - 100+"
        } else if (maxInt == 100) {
            fragment.binding.tvLotFront.text = "Lot Front (feet): $minInt - 100+"
        } else if (minInt == 0) {
            fragment.binding.tvLotFront.text = "Lot Front (feet): Unspecified - $maxInt"
        } else {
            fragment.binding.tvLotFront.text = "Lot Front (feet): $minInt - $maxInt"
        }
    }

}
