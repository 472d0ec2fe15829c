/*
 * Fills the map screen's market summary from a CitySummary through the activity's view binding.
 * Three independent steps run in order: header labels from filterActive, price statistics from
 * current, and the municipality list from municipalities. Each step is skipped when its part is
 * null, which leaves those views as they were. Municipalities also go to the activity's cluster
 * manager, and a tappable more row is set up when the list is long.
 */
package com.garterel.android.ui.map

import android.text.TextUtils
import android.view.View
import com.garterel.android.R
import com.garterel.android.model.CitySummary
import com.garterel.android.ui.account.WatchListClickListener

internal class MapSummaryHandler(private val activity: MapActivity) : (CitySummary) -> Unit {

    override fun invoke(citySummary: CitySummary) {
        citySummary.filterActive?.let {
            activity.binding.run {
                tvMapTitle.text = "${it.municipalityName} - Market Stats"
                // TextUtils.isEmpty is true for a null or empty municipalityId. In that
                // province-level case the city label is cleared and gets an empty click listener.
                // A set id shows the province and sends taps to WatchListClickListener.
                when (TextUtils.isEmpty(activity.municipalityId)) {
                    true -> {
                        tvMapCity.text = ""
                        tvMapCityDes.text = "${it.currentProvince} Real Estate"
                        tvMapCity.setOnClickListener(MapEmptyClickListener())
                    }
                    else -> {
                        tvMapCity.text = it.currentProvince ?: ""
                        // Removes the "-read-estate" text from the name before adding the suffix,
                        // so the label reads " / Name Real Estate".
                        tvMapCityDes.text = " / ${it.municipalityName?.replace("-read-estate", "")} Real Estate"
                        tvMapCity.setOnClickListener(WatchListClickListener(activity, 3))
                    }
                }
            }
        }
        citySummary.current?.let { current ->
            activity.binding.run {
                // Missing strings show as empty text, and periodName fills both the sold-count and
                // sold-in-days labels.
                tvNewListingAmountCount.text = current.listNew ?: ""
                tvSoldCount2.text = current.periodName ?: ""
                tvEdgeSoldInXDays.text = current.periodName ?: ""
                // The sold price gets a "$ " prefix, so 500000 shows as "$ 500000".
                tvSoldAveragePriceCount.text = current.priceSold?.let { "$ $it" } ?: ""
                // Each change value gets a percent sign, or "-" when absent; its sign and colour
                // are applied below.
                tvBelowMarketValue.text =
                    current.priceSoldChangeYear?.let { "$it%" } ?: "-"
                tvAboveMarketValue.text =
                    current.priceSoldChange5Years?.let { "$it%" } ?: "-"
                tvOverPriceValue.text =
                    current.priceSoldChange10Years?.let { "$it%" } ?: "-"
                when(current.priceSoldChangeYear.toString().toDoubleOrNull()){
                    null -> { tvBelowMarketValue.setTextColor(activity.resources.getColor(R.color.color_dark)) }
                    else -> {
                        when {
                            current.priceSoldChangeYear.toString().toDouble() < 0 -> { tvBelowMarketValue.setTextColor(activity.resources.getColor(R.color.color_red_red)) }
                            else -> {
                                tvBelowMarketValue.setTextColor(activity.resources.getColor(R.color.color_green_dark))
                                tvBelowMarketValue.text = "+${tvBelowMarketValue.text}"
                            }
                        }
                    }
                }
                // Same colour and plus-sign rule for the five-year change.
                when(current.priceSoldChange5Years.toString().toDoubleOrNull()){
                    null -> { tvAboveMarketValue.setTextColor(activity.resources.getColor(R.color.color_dark)) }
                    else -> {
                        when {
                            current.priceSoldChange5Years.toString().toDouble() < 0 -> { tvAboveMarketValue.setTextColor(activity.resources.getColor(R.color.color_red_red)) }
                            else -> {
                                tvAboveMarketValue.setTextColor(activity.resources.getColor(R.color.color_green_dark))
                                tvAboveMarketValue.text = "+${tvAboveMarketValue.text}"
                            }
                        }
                    }
                }
                // Same rule again for the ten-year change.
                when(current.priceSoldChange10Years.toString().toDoubleOrNull()){
                    null -> { tvOverPriceValue.setTextColor(activity.resources.getColor(R.color.color_dark)) }
                    else -> {
                        when {
                            current.priceSoldChange10Years.toString().toDouble() < 0 -> { tvOverPriceValue.setTextColor(activity.resources.getColor(R.color.color_red_red)) }
                            else -> {
                                tvOverPriceValue.setTextColor(activity.resources.getColor(R.color.color_green_dark))
                                tvOverPriceValue.text = "+${tvOverPriceValue.text}"
                            }
                        }
                    }
                }
            }
        }
        citySummary.municipalities?.let { municipalities ->
            activity.binding.run {
                // The five-item view below is a subList of this copy. The full copy goes to the
                // click listener so all entries can be shown later.
                val municipalitiesTemp = municipalities.toMutableList()
                when {
                    // Only the first five are shown until "Show More" is tapped
                    municipalitiesTemp.size > 5 -> {
                        tvMoreCount.text = "Show More"
                        tvMoreCount.setCompoundDrawablesWithIntrinsicBounds(
                            activity.resources.getDrawable(R.drawable.ic_map_list_view_show_more_arrow_down),
                            null,
                            null,
                            null
                        )
                        // For example, with 8 municipalities, indices 0 to 4 go to the cluster
                        // manager. A list of exactly 5 takes the else branch, which shows all of
                        // them and hides the more row.
                        activity.clusterManager.setList(municipalitiesTemp.subList(0, 5))
                        llMapMore.visibility = View.VISIBLE
                        llMapMore.setOnClickListener(MapClickListener(0, activity, municipalitiesTemp))
                    }
                    else -> {
                        activity.clusterManager.setList(municipalitiesTemp)
                        llMapMore.visibility = View.GONE
                    }
                }
            }
        }
    }
}
