/*
 * Applies a freshly loaded community filter to the add-watch screen: it stores the filter lists on
 * the activity, marks the default region, municipality and first matching community as checked,
 * and fills the region, municipality and community labels. When a community is found it also
 * requests that community's detail and moves the camera to it; otherwise communityId becomes -1.
 * It then sets up the house type tabs, selecting the first house type, and configures the tab
 * indicator's text styling, scroll bar, adapter and click listener.
 */
package com.garterel.android.ui.watched

import com.google.android.gms.measurement.internal.s8_2
import com.garterel.android.R
import com.garterel.android.model.CommunityFilter
import com.garterel.android.model.CommunityFilterHouseTypeFilter
import com.garterel.android.model.CommunityFilterItem
import com.garterel.android.views.LoadingDialog
import com.garterel.android.views.viewpagerindicator.view.indicator.slidebar.ColorBarScrollBar

internal class CommunityFilterLoadedHandler(
    private val loadingDialog: LoadingDialog,
    private val activity: AddWatchCommunityActivity,
) : (CommunityFilter) -> Unit {
    override fun invoke(filter: CommunityFilter) {
        loadingDialog.dismiss()

        val tabAdapter: AddWatchCommunityActivity.TabAdapter = activity.tabAdapter
        activity.communityFilters = filter.community_filter
        val houseTypeFilters: List<CommunityFilterHouseTypeFilter> = filter.housetype_filter
        activity.municipalityFilters = filter.municipality_filter
        activity.regionFilters = filter.region_filter

        val default_region: String = filter.default_region_id
        val default_municipality: Int = filter.default_municipality_id

        // The region label shows the default region id as given, not a looked-up name.
        activity.binding.tvRegion.text = default_region

        if (activity.regionFilters != null) {
            for (regionFilter in activity.regionFilters!!) {
                if (regionFilter.id == default_region) {
                    regionFilter.checked = true
                    if (activity.municipalityFilters != null) {
                        for (municipalityFilter in activity.municipalityFilters!!) {
                            // The check uses default_region, which equals this regionFilter's id
                            // inside this branch.
                            if (municipalityFilter.region.id == default_region) {
                                // Each matching municipality filter overwrites municipalities, so
                                // with duplicates the last one wins.
                                activity.municipalities = municipalityFilter.municipality_list
                                if (activity.municipalities != null) {
                                    for (mu in activity.municipalities!!) {
                                        if (mu.id == default_municipality) {
                                            activity.binding.tvMunicipality.text = mu.name
                                            mu.checked = true
                                        }
                                    }
                                }
                                if (activity.communityFilters != null) {
                                    for (comm in activity.communityFilters!!) {
                                        if (comm.id_municipality == default_municipality) {
                                            // As with municipalities, the last community filter
                                            // carrying the default municipality id decides the
                                            // list.
                                            activity.communities = comm.list
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }

        // -1 marks that no community is selected; no detail load or camera move happens then.
        if ((activity.communities == null) || activity.communities!!.size == 0) {
            activity.communityId = -1
        } else {
            // The first community is the default selection; for example, with [A, B], A is
            // checked, labelled and loaded.
            val comm1: CommunityFilterItem = activity.communities!![0]
            comm1.checked = true
            activity.binding.tvCommunity.text = comm1.name
            activity.communityId = comm1.id
            activity.mapViewModel.loadCommunityDetail(activity.communityId.toString())
            activity.moveCamera(comm1.map.lat, comm1.map.lon)
        }
        // Reads index 0 without a size check, so housetype_filter must be non-empty.
        activity.houseTypeId = houseTypeFilters[0].id
        tabAdapter.tabNames = houseTypeFilters

        val indicatorView = activity.binding.indicatorView
        val transitionListener = com.garterel.android.views.TabTextStyler()
        transitionListener.selectSize = -1F
        transitionListener.textSize = -1F
        transitionListener.centreDiff = -1F
        val selectedColor = activity.resources.getColor(R.color.app_main_color)
        val unselectedColor = activity.resources.getColor(R.color.color_black)
        // s8_2 receives the unselected color first, then the selected one.
        transitionListener.colorEvaluator = s8_2(unselectedColor, selectedColor)
        transitionListener.selectSize = 15.toFloat()
        transitionListener.textSize = 15.toFloat()
        transitionListener.centreDiff = 0.toFloat()
        indicatorView.setOnTransitionListener(transitionListener)

        activity.binding.indicatorView.setScrollBar(
            ColorBarScrollBar(
                activity, activity.resources.getColor(R.color.app_main_color)
            )
        )
        activity.binding.indicatorView.setAdapter(tabAdapter)
        // Tab clicks are handled with the same house type list that the adapter shows.
        activity.binding.indicatorView.setOnIndicatorItemClickListener(
            HouseTypeTabSelectListener(
                activity,
                houseTypeFilters
            )
        )
    }
}
