/*
 * Gathers the current selections from the filters view, the property type filter and the stored
 * day settings into a MapFilters. It then asks the view model to save that filter under the name
 * passed to onResult, tagged as a sale or lease map.
 */
package com.garterel.android.ui.map

import com.garterel.android.model.MapFilters
import com.garterel.android.model.SaveMapFilter
import com.garterel.android.utils.ResultCallback
import com.tencent.mmkv.MMKV

class FiltersSelectedCallback(private val activity: MapActivity) : ResultCallback {
    override fun onResult(filtersName: Any?) {
        val mapFilter = MapFilters()
        val view = activity.filtersView!!
        mapFilter.basement = view.getSelectedTags()
        mapFilter.bathroom = view.getSelectedStatus()
        mapFilter.bedroom = view.getSelectedBedrooms()
        mapFilter.description = view.getSeekBarManager().description
        mapFilter.garage = view.getSelectedPeriod()
        mapFilter.max_maintenance_fee = view.getSeekBarManager().maxMaintenanceFee
        mapFilter.open_house_date = view.getSelectedOrder()
        // Ranges are read as [min, max]. getOrNull leaves a field null when the list is missing or
        // too short.
        mapFilter.lot_size_max = view.getLotSizeRange()?.getOrNull(1)
        mapFilter.lot_size_min = view.getLotSizeRange()?.getOrNull(0)
        mapFilter.building_age_max = view.getBuildingAgeRange()?.getOrNull(1)
        mapFilter.building_age_min = view.getBuildingAgeRange()?.getOrNull(0)
        // These four fall back to "0" instead of null. For example, the single-element range
        // ["500"] gives min "500" and max "0".
        mapFilter.square_footage_max = view.getDepthRange()?.getOrNull(1) ?: "0"
        mapFilter.square_footage_min = view.getDepthRange()?.getOrNull(0) ?: "0"
        mapFilter.lot_front_feet_max = view.getFrontageRange()?.getOrNull(1) ?: "0"
        mapFilter.lot_front_feet_min = view.getFrontageRange()?.getOrNull(0) ?: "0"
        mapFilter.price = view.getSquareFootageRange()
        mapFilter.listing_type = view.getSelectedBasements()
        mapFilter.house_type = activity.propertyTypeFilter!!.getPropertyTypes()
        // Reads the day values stored by the day pickers under sale-suffixed keys. When nothing is
        // stored, listing days default to "0" and delisted days to "90".
        val listingDays =
            MMKV.defaultMMKV().decodeString("map_listing_days${activity.isSale}") ?: "0"
        val deListDays =
            MMKV.defaultMMKV().decodeString("map_s_ld${activity.isSale}") ?: "90"
        mapFilter.de_list_days = deListDays
        mapFilter.listing_days = listingDays
        // Sold days always take the same value as the delisted days.
        mapFilter.sold_days = deListDays
        // These fields are set only when the range exists. A missing end becomes "0" for min or
        // "10" for max.
        view.getRentalYieldRange()?.run {
            mapFilter.rental_yield_min = getOrNull(0) ?: "0"
            mapFilter.rental_yield_max = getOrNull(1) ?: "10"
        }
        view.getSchoolScoreRange()?.run {
            mapFilter.school_score_min = getOrNull(0) ?: "0"
            mapFilter.school_score_max = getOrNull(1) ?: "10"
        }
        // These three fields are always sent as null.
        mapFilter.property_type = null
        mapFilter.construction_status = null
        mapFilter.est_completion_year = null
        // filtersName must be a String, or this cast throws.
        val mapFilterInput = SaveMapFilter(
            filtersName as String, (if (activity.isSale) MapType.FOR_SALE else MapType.FOR_LEASE).toString(), mapFilter
        )
        activity.mapViewModel.saveMapFilter(mapFilterInput)
    }

}
