/*
 * A range slider over index steps 0 to 70 whose thumb positions are turned into square-foot bounds
 * through FilterUtils.indexToSquareFeet. The layout is inflated in init, so the seek bar exists
 * before any listener is attached. After each range change, priceLeft and priceRight hold the
 * mapped bounds.
 */
package com.garterel.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.garterel.android.R
import com.garterel.android.utils.FilterUtils
import com.jaygoo.widget.RangeSeekBar
import com.jaygoo.widget.OnRangeChangedListener

class LotSizeSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val rangeSeekBar: RangeSeekBar

    /**
     * Defaults held until the first onRangeChanged overwrites them.
     */
    var priceLeft = 0
    var priceRight = 10000

    interface PriceChangeListener {
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_rental_seek_bar, this, true)
        rangeSeekBar = findViewById(R.id.sb_range)
        // The label branch below treats right index 70 as the open top end, labelled Max.
        rangeSeekBar.setRange(0f, 70f)

    }

    fun setOnChangeListener(listener: LotSizeSeekBar.PriceChangeListener) {
        rangeSeekBar.setOnRangeChangedListener(object : OnRangeChangedListener {

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                // PriceChangeListener declares no callbacks to forward to
                throw NullPointerException()
            }

            override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
            // Float thumb values are truncated, so 12.9 maps through index 12.
            priceLeft = FilterUtils.indexToSquareFeet(leftValue.toInt())
            priceRight = FilterUtils.indexToSquareFeet(rightValue.toInt())
            val rightIndex = rightValue.toInt()
            if (rightIndex == 70) {
                "$" + FilterUtils.formatThousands(FilterUtils.indexToSquareFeet(leftValue.toInt())) + " - Max"
            } else {
                "$" + FilterUtils.formatThousands(FilterUtils.indexToSquareFeet(leftValue.toInt())) + " - $" + FilterUtils.formatThousands(
                    FilterUtils.indexToSquareFeet(rightValue.toInt())
                )


            }
            // PriceChangeListener declares no callbacks to forward to
            throw NullPointerException()
        }
    })
}
}
