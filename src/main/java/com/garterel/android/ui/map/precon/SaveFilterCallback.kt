/*
 * Builds a MapFilters snapshot from the activity's more-filters view and its property-type and
 * construction-status filters, and wraps it with the chosen name and the PRECON map type in a
 * SaveMapFilter. It sends this through apiService.saveMapFilter via the view model's launchRequest
 * and posts the response to msgResult.
 */
package com.garterel.android.ui.map.precon

import com.garterel.android.model.MapFilters
import com.garterel.android.model.SaveMapFilter
import com.garterel.android.network.NetClient
import com.garterel.android.network.launchRequest
import com.garterel.android.ui.map.MapType
import com.garterel.android.utils.ResultCallback

class SaveFilterCallback(val activity: PreconMapActivity) : ResultCallback {
    /**
     * filtersName must be a String, and moreFiltersView, propertyTypeFilterView and
     * constructionStatusFilterView must be non-null, or the cast or !! throws.
     */
    override fun onResult(filtersName: Any?) {
        val filterStr = MapFilters().apply {
            this.bathroom = activity.moreFiltersView!!.selectedBathroom
            this.bedroom = activity.moreFiltersView!!.selectedBedrooms
            this.description = activity.moreFiltersView!!.selectedDescription
            // Price is sent as a two-item list, min first, then priceMaxLimit.
            this.price = arrayListOf("${activity.moreFiltersView!!.priceMin}","${activity.moreFiltersView!!.priceMaxLimit}")
            // Index 1 is the max and index 0 the min; a null range sends "0".
            this.square_footage_max = "${activity.moreFiltersView!!.getSquareFootageRange()?.get(1) ?: "0"}"
            this.square_footage_min = "${activity.moreFiltersView!!.getSquareFootageRange()?.get(0) ?: "0"}"
            this.est_completion_year = activity.moreFiltersView!!.selectedEstCompletionYears
            this.property_type = activity.propertyTypeFilterView!!.getPropertyTypes()
            this.construction_status = activity.constructionStatusFilterView!!.getPropertyTypes()
            // Fields without a pre-construction control are set to null explicitly.
            this.basement = null
            this.garage = null
            this.house_type = null
            this.max_maintenance_fee = null
            this.open_house_date = null
            this.building_age_max = null
            this.building_age_min = null
            this.lot_size_max = null
            this.lot_size_min = null
            this.lot_front_feet_max = null
            this.lot_front_feet_min = null
            this.listing_type = null
            this.de_list_days = null
            this.sold_days = null
            this.listing_days = null
        }
        val saveMapFilter = SaveMapFilter(filtersName as String, MapType.PRECON.toString(), filterStr)
        val mapViewModel = activity.mapViewModel
        mapViewModel.launchRequest({
            NetClient.apiService.saveMapFilter(saveMapFilter)
        }, {
            mapViewModel.msgResult.postValue(it)
        })
    }

}
