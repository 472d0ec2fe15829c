/*
 * Price range filter that wraps a RangeSeekBar working on integer steps 0 to 43, rather than on
 * prices. Each change of the thumbs is turned into prices through FilterUtils.indexToPrice, stored
 * in priceLeft and priceRight, and formatted into a label for the listener. Index 0 is shown as
 * "Unspecified" and index 43 as "Max". The listener also hears of each touch start, which is
 * logged to analytics.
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

class PreconSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    var priceLeft = 0
    /**
     * These are the starting bounds and stay in place until the first range change replaces them
     * with converted step prices.
     */
    var priceRight = 6000000
    private var priceLabel: String = ""

    val rangeSeekBar: RangeSeekBar

    init {
        // Inflate layout
        LayoutInflater.from(context).inflate(R.layout.view_sale_seek_bar, this, true)

        rangeSeekBar = findViewById(R.id.sb_range)
        // Steps run from 0 to 43, and the label logic treats 43 as the open upper end.
        rangeSeekBar.setRange(0f, 43f)
    }

    /**
     * 绑定范围变化监听
     */
    fun setOnChangeListener(listener: PriceChangeListener) {
        rangeSeekBar.setOnRangeChangedListener(object : com.jaygoo.widget.OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                priceLeft = FilterUtils.indexToPrice(leftValue.toInt())
                priceRight = FilterUtils.indexToPrice(rightValue.toInt())
                // The float thumb values are truncated to step indices, so 12.9 is treated as 12.
                // A left value of 0 and a right value of 43 give "Unspecified - Max", while left 5
                // and right 43 give "$" plus the formatted price for step 5, followed by " - Max".
                priceLabel = when {
                    leftValue.toInt() == 0 && rightValue.toInt() == 43 -> "Unspecified - Max"
                    rightValue.toInt() == 43 ->
                        "$" + FilterUtils.formatThousands(FilterUtils.indexToPrice(leftValue.toInt())) + " - Max"

                    leftValue.toInt() == 0 ->
                        "Unspecified - $" + FilterUtils.formatThousands(FilterUtils.indexToPrice(rightValue.toInt()))

                    else ->
                        "$" + FilterUtils.formatThousands(FilterUtils.indexToPrice(leftValue.toInt())) + " - $" +
                                FilterUtils.formatThousands(FilterUtils.indexToPrice(rightValue.toInt()))
                }
                listener.onPriceLabelChanged(priceLabel)
            }

            // Fires once per drag start on either thumb, before any range change from that drag.
            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                listener.onFilterClick()
                // Log analytics
                AnalyticsTracker.logEvent("map_filters_click", "price_range")
            }
        })
    }

    interface PriceChangeListener {
        fun onPriceLabelChanged(label: String)
        fun onFilterClick()
    }
}
