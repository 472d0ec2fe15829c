/*
 * Turns a RangeSeekBar's thumb positions into sale prices. The bar gets its index range in init.
 * setOnChangeListener then forwards each drag start to the listener and logs it. On each range
 * change it converts both thumbs with FilterUtils.indexToPrice, stores them in priceLeft and
 * priceRight, and hands the listener a formatted label.
 */
package com.garterel.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.garterel.android.R
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.FilterUtils
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

/**
 * Sale price range slider. The bar works in price indices 0..43 (FilterUtils.indexToPrice); index
 * 43 is the open top end and is shown as "Max".
 */
class SaleSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val rangeSeekBar: RangeSeekBar

    var priceLeft = 0
    /**
     * Starts at the top-end price, so the field reads as an open top end until the first change.
     */
    var priceRight = FilterUtils.indexToPrice(MAX_INDEX)

    interface PriceChangeListener {
        /** The user starts dragging a thumb. */
        fun onStartTrack()

        /** The range changed; showPrice is the formatted range, e.g. "$500,000 - Max". */
        fun onPriceChanged(showPrice: String)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_sale_seek_bar, this, true)
        rangeSeekBar = findViewById(R.id.sb_range)
        // The thumbs can only move between 0 and MAX_INDEX, so every value converted later is a
        // valid price index.
        rangeSeekBar.setRange(0f, MAX_INDEX.toFloat())
    }

    fun setOnChangeListener(listener: PriceChangeListener) {
        rangeSeekBar.setOnRangeChangedListener(object : OnRangeChangedListener {

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                listener.onStartTrack()
                // Logged once per drag start, for either thumb.
                AnalyticsTracker.logEvent(
                    eventName = "map_filters_click",
                    label = "price_range",
                )
            }

            override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                // toInt truncates, so a thumb at 12.7 counts as index 12.
                val leftIndex = leftValue.toInt()
                val rightIndex = rightValue.toInt()
                priceLeft = FilterUtils.indexToPrice(leftIndex)
                priceRight = FilterUtils.indexToPrice(rightIndex)
                // At the top index the label says Max, but priceRight still holds indexToPrice(43)
                // for callers.
                val showPrice = if (rightIndex >= MAX_INDEX) {
                    "$" + FilterUtils.formatThousands(priceLeft) + " - Max"
                } else {
                    "$" + FilterUtils.formatThousands(priceLeft) + " - $" + FilterUtils.formatThousands(priceRight)
                }
                listener.onPriceChanged(showPrice)
            }
        })
    }

    companion object {
        const val MAX_INDEX = 43
    }
}
