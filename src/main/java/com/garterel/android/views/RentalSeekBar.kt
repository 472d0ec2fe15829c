/*
 * A price range slider whose RangeSeekBar spans index 0 to 70. Each range change maps both thumbs
 * through FilterUtils.indexToSquareFeet into priceLeft and priceRight, builds a dollar label in
 * priceText and pushes it to the listener. Starting a drag also notifies the listener and logs a
 * price_range filter click.
 */
package com.garterel.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.garterel.android.R
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.FilterUtils
import com.jaygoo.widget.RangeSeekBar
import com.jaygoo.widget.OnRangeChangedListener

class RentalSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val rangeSeekBar: RangeSeekBar
    /**
     * Empty until the first range change fills it.
     */
    var priceText: String? = ""

    /**
     * Defaults held until the first range change overwrites them.
     */
    var priceLeft = 0
    var priceRight = 10000

    interface RangeChangeListener {
        fun onStartTrack()
        fun onPriceTextChanged(priceText: String?)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_rental_seek_bar, this, true)
        rangeSeekBar = findViewById(R.id.sb_range)
        rangeSeekBar.setRange(0f, 70f)
    }

    fun setOnChangeListener(listener: RangeChangeListener) {
        rangeSeekBar.setOnRangeChangedListener(object : OnRangeChangedListener {

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                // The listener hears about the drag before the analytics event is logged.
                listener.onStartTrack()
                AnalyticsTracker.logEvent(
                    eventName = "map_filters_click",
                    label = "price_range",
                )
            }

            override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                priceLeft = FilterUtils.indexToSquareFeet(leftValue.toInt())

                priceRight = FilterUtils.indexToSquareFeet(rightValue.toInt())
                // Truncation means only an exact 70 counts as the top: 69.9 becomes 69 and gets a
                // numeric upper bound.
                val rightIndex = rightValue.toInt()
                if (rightIndex == 70) {
                    // At the top index the upper bound is open, giving "$<left> - Max" instead of
                    // a second formatted amount.
                    priceText =
                        "$" + FilterUtils.formatThousands(FilterUtils.indexToSquareFeet(leftValue.toInt())) + " - Max"
                    listener.onPriceTextChanged(priceText)
                } else {
                    priceText =
                        "$" + FilterUtils.formatThousands(FilterUtils.indexToSquareFeet(leftValue.toInt())) + " - $" + FilterUtils.formatThousands(
                            FilterUtils.indexToSquareFeet(rightValue.toInt())
                        )
                    listener.onPriceTextChanged(priceText)
                }
            }
        })
    }
}
