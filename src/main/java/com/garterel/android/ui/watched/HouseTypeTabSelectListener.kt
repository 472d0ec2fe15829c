/*
 * Turns a house-type tab selection into the activity's house-type filter and reloads the map with
 * it.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.CommunityFilterHouseTypeFilter
import com.garterel.android.views.viewpagerindicator.view.indicator.TabIndicator
import kotlin.jvm.internal.Ref

class HouseTypeTabSelectListener(
    val activity: AddWatchCommunityActivity,
    val houseTypeFilters: List<CommunityFilterHouseTypeFilter>
) : TabIndicator.ItemSelectedListener {

    override fun onCommunitySelected(position: Int) {
        // A position outside the list throws.
        activity.houseTypeId = houseTypeFilters[position].id
        // This runs after houseTypeId is set, so the reload uses the new filter.
        activity.reloadMapData()
    }
}
