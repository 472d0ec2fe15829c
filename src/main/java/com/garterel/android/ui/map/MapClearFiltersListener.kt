/*
 * On click, resets the map filters to their defaults. It clears both filter views, writes the
 * configured default listing and sold days to storage, and redraws the day labels from storage.
 * Finally it reloads the filter state and notifies listeners.
 */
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
            propertyTypeFilter?.clearSelection()
            filtersView?.clearFilter()
            filtersView?.applyDefaultFilter()
            val defaultMapFilter = mapFilter
            // Defaults are written only when the filter config is loaded and its default ids match
            // an option. Otherwise the previously stored choices remain.
            if (defaultMapFilter != null) {
                defaultMapFilter.days_filter_all.listing.find {
                    defaultMapFilter.default_filter.listing_days == it.id
                }?.let {
                    val listingDaysKey = "map_listing_days$isSale"
                    EstCompletionYearLabelConverter.saveString(listingDaysKey, "key", listingDaysKey, it.id)
                    val listingAbbrKey = "map_fs_ld_abbr$isSale"
                    EstCompletionYearLabelConverter.saveString(listingAbbrKey, "key", listingAbbrKey, it.abbr)
                }
                defaultMapFilter.days_filter_all.sold_v2.find {
                    defaultMapFilter.default_filter.de_list_days == it.id
                }?.let {
                    val soldDaysKey = "map_s_ld$isSale"
                    EstCompletionYearLabelConverter.saveString(soldDaysKey, "key", soldDaysKey, it.id)
                    val soldAbbrKey = "map_s_ld_abbr$isSale"
                    EstCompletionYearLabelConverter.saveString(soldAbbrKey, "key", soldAbbrKey, it.abbr)
                }
            }
            // The labels read back from storage, so they show the default if one was written and
            // the earlier choice otherwise. A label is empty when nothing is stored.
            binding.tvListingDays.text =
                MMKV.defaultMMKV().decodeString("map_fs_ld_abbr$isSale") ?: ""
            binding.tvSoldDays.text =
                MMKV.defaultMMKV().decodeString("map_s_ld_abbr$isSale") ?: ""
            // The views and filter state are updated before the change callback fires, so
            // listeners see the cleared state.
            refreshFilterViews()
            reloadFilterState()
            onFiltersChanged.invoke()
        }
    }

}
