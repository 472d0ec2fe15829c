package com.garterel.android.ui.watched

import com.garterel.android.model.CommunityFilterHouseTypeFilter
import com.garterel.android.views.viewpagerindicator.view.indicator.TabIndicator
import kotlin.jvm.internal.Ref

class CommunityFilterSelectListener2(
    val activity: AddWatchCommunityActivity,
    val houseTypeFilters: List<CommunityFilterHouseTypeFilter>
) : TabIndicator.ItemSelectedListener {

    override fun onCommunitySelected(position: Int) {
        // The list is read through the ref at selection time, so a reassigned list is seen. A
        // position outside it throws.
        activity.houseTypeId = houseTypeFilters[position].id
        activity.reloadMapData()
    }
}
