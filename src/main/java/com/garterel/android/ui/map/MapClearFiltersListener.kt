package com.garterel.android.ui.map

import android.view.View
import com.garterel.android.ui.account.EstCompletionYearLabelConverter
import com.garterel.android.utils.AnalyticsTracker
import com.tencent.mmkv.MMKV

class MapClearFiltersListener(private val activity: MapActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        with(activity) {
            AnalyticsTracker.logger.logEvent("map_clear_filters_click")
            binding.clearFiltersView.visibility = View.GONE
            propertyController?.clearSelection()
            filtersView?.clearFilter()
            filtersView?.applyDefaultFilter()
            // Without server defaults the stored day choices are kept and only the view filters
            // reset.
            val defaultMapFilter = defaultMapFilter
            if (defaultMapFilter != null) {
                // Id and abbreviation are stored only when the default listing-days id matches an
                // available option; otherwise the earlier stored values remain.
                defaultMapFilter.days_filter_all.listing.find {
                    defaultMapFilter.default_filter.listing_days == it.id
                }?.let {
                    val listingDaysKey = androidx.concurrent.futures.a_2.e("map_listing_days", isSale)
                    EstCompletionYearLabelConverter.putString(listingDaysKey, "key", listingDaysKey, it.id)
                    val listingAbbrKey = androidx.concurrent.futures.a_2.e("map_fs_ld_abbr", isSale)
                    EstCompletionYearLabelConverter.putString(listingAbbrKey, "key", listingAbbrKey, it.abbr)
                }
                defaultMapFilter.days_filter_all.sold_v2.find {
                    defaultMapFilter.default_filter.de_list_days == it.id
                }?.let {
                    val soldDaysKey = androidx.concurrent.futures.a_2.e("map_s_ld", isSale)
                    EstCompletionYearLabelConverter.putString(soldDaysKey, "key", soldDaysKey, it.id)
                    val soldAbbrKey = androidx.concurrent.futures.a_2.e("map_s_ld_abbr", isSale)
                    EstCompletionYearLabelConverter.putString(soldAbbrKey, "key", soldAbbrKey, it.abbr)
                }
            }
            // Labels are read back from storage, so they show whatever stays stored, or empty when
            // nothing is.
            binding.tvListingDays.text =
                MMKV.defaultMMKV().decodeString(androidx.concurrent.futures.b_2.c("map_fs_ld_abbr", "key", isSale)) ?: ""
            binding.tvSoldDays.text =
                MMKV.defaultMMKV().decodeString(androidx.concurrent.futures.b_2.c("map_s_ld_abbr", "key", isSale)) ?: ""
            // Views are refreshed before listeners are notified of the change.
            refreshFilterViews()
            reloadFilterState()
            onFiltersChanged.invoke()
        }
    }

}
