/*
 * Stores a chosen saved map filter in MMKV, with keys suffixed by the activity's sale mode,
 * updates the listing-days and sold-days labels, and then reloads the map data. Day ids and
 * house-type ids are looked up in the activity's mapFilter options. When mapFilter is null, the
 * labels stay unchanged and an empty property-label string is stored.
 */
package com.garterel.android.ui.map

import androidx.concurrent.futures.a_2
import androidx.concurrent.futures.b_2
import com.garterel.android.model.MapFilters
import com.garterel.android.ui.account.EstCompletionYearLabelConverter
import com.garterel.android.utils.ResultCallback
import com.tencent.mmkv.MMKV

class SavedFiltersCallback(private val activity: MapActivity) : ResultCallback {
    override fun onResult(any: Any?) {
        // A null or non-MapFilters argument makes this cast throw.
        val filters = any as MapFilters
        // Missing values fall back to "0" listing days and "90" sold days.
        val listingDays = filters.listing_days ?: "0"
        val soldDays = filters.sold_days ?: "90"
        val list1 = filters.house_type ?: arrayListOf()

        val key1 = "map_listing_days${activity.isForSale}"
        MMKV.defaultMMKV().encode(key1, listingDays)

        val key2 = "map_s_ld${activity.isForSale}"
        MMKV.defaultMMKV().encode(key2, soldDays)

        // Indexes of the selected house types, stored as property labels
        val list2 = arrayListOf<String>()
        activity.mapFilter?.let {
            // Positions, not ids, are collected. With house_type_filter ids [a, b, c] and selected
            // ids [c, a], list2 becomes ["0", "2"].
            it.house_type_filter.forEachIndexed() { index, item ->
                list1.forEach { it1 ->
                    if (it1 == item.id)
                        list2.add(index.toString())
                }
            }

            it.days_filter_all.listing.forEach {
                if (it.id == listingDays) {
                    val key2 = "map_fs_ld_abbr${activity.isForSale}"
                    EstCompletionYearLabelConverter.saveString(key2, "key", key2, it.abbr)
                    activity.binding.tvListingDays.text = it.abbr
                }
            }

            it.days_filter_all.sold_v2.forEach {
                if (it.id == soldDays) {
                    val key2 = "map_s_ld_abbr${activity.isForSale}"
                    EstCompletionYearLabelConverter.saveString(key2, "key", key2, it.abbr)
                    activity.binding.tvSoldDays.text = it.abbr
                }
            }
        }

        // Turns "[0, 2]" into "0,2"; an empty list gives an empty string.
        val listString = list2.toString().replace("[", "").replace("]", "").replace(" ", "")

        val key3 = "propertyLabels${activity.isForSale}"
        MMKV.defaultMMKV().encode(key3, listString)

        activity.propertyTypeFilter?.updateTypeSummaryFromStore()
        activity.reloadMapData.invoke()

    }
}
