/*
 * Fills the home chart's summary row (period, sold price and sold count) for the entry at a
 * selected index, or hides the row.
 */
package com.garterel.android.ui.home

import android.view.View
import com.garterel.android.model.HomePage
import com.garterel.android.utils.ResultCallback
import java.text.DecimalFormat

class HomeChartSelectionCallback(private val page: HomePage, private val homeFragment: HomeFragment) : ResultCallback {

    override fun onResult(any: Any?) {
        // The result must be an Int index. Any other type throws.
        val index = any as Int
        // -1 hides the whole chart summary.
        if (index >= page.chart!!.size || index == -1) {
            // An index at or past the chart size, for example 7 for a 7-entry chart, also hides
            // the summary.
            homeFragment.binding.chartContainer.visibility = View.GONE
            return
        }
        val soldChart = page.chart!![index]
        homeFragment.binding.chartPeriod.text = soldChart.period
        // price_sold "450000" shows as "$450,000". Null or non-integer text such as "450000.5"
        // shows "$0".
        homeFragment.binding.chartPriceSold.text =
            "$" + DecimalFormat("#,##0").format(soldChart.price_sold?.toIntOrNull() ?: 0)
        homeFragment.binding.chartSoldCount.text =
            DecimalFormat("#,##0").format(soldChart.sold_count?.toIntOrNull() ?: 0)
        homeFragment.binding.chartContainer.visibility = View.VISIBLE
    }
}
