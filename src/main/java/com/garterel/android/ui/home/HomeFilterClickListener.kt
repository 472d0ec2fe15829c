/*
 * Routes clicks for three screens by action code, casting the target in each branch. Code 0 logs
 * an event and opens the listing screen for the rental investment type. Code 1 submits
 * personalization: it collects the selected house type ids and municipality ids and saves the
 * municipality ids as one comma-separated string. It then stores in MMKV whether a price range was
 * narrowed and asks the screen's recommend model for the customized home page. Any other code
 * shows a region filter dropdown on the add-watch-community screen.
 */
package com.garterel.android.ui.home

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.garterel.android.R
import com.garterel.android.model.CustomizedMunicipalityFilter
import com.garterel.android.model.HouseTypeFilter
import com.garterel.android.model.RecommendListingType
import com.garterel.android.ui.account.EstCompletionYearLabelConverter
import com.garterel.android.ui.main.PersonalizeListingsActivity
import com.garterel.android.ui.watched.AddWatchCommunityActivity
import com.garterel.android.ui.watched.RegionFilterAdapter
import com.garterel.android.ui.watched.WatchedItemChildClickListener
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.DropdownPopup
import com.tencent.mmkv.MMKV
import logging.Logger2
import viewbinding.WatchCommunityFilterBinding

internal class HomeFilterClickListener(target: Any, action: Int) : View.OnClickListener {
    private val target: Any
    private val action: Int

    init {
        this.target = target
        this.action = action
    }

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val homeFragment = target as HomeFragment
                AnalyticsTracker.logger.logEvent2(
                    "preview_more_click",
                    RecommendListingType.convert(
                        RecommendListingType.bestForRentalInvestment
                    )
                )
                homeFragment.activity?.let { activity ->
                    val type = RecommendListingType.bestForRentalInvestment
                    val intent = Intent(activity, ListingActivity::class.java)
                    intent.putExtra("type", type)
                    activity.startActivity(intent)
                }
            }

            1 -> {
                val personalizeListingsActivity = target as PersonalizeListingsActivity
                AnalyticsTracker.logger.logEvent2("preferences_submit")
                val selectLabelDatas =
                    personalizeListingsActivity.binding.houseTypeLabels.getSelectLabelDatas<HouseTypeFilter>()
                Logger2.log("house_type >>>>$selectLabelDatas")
                val houseTypes = ArrayList<String>()
                // Only the id of each selected house type filter is sent, so an empty selection
                // yields an empty list.
                for (filter in selectLabelDatas) {
                    houseTypes.add(filter.id)
                }
                val municipalityIds = ArrayList<Int>()
                // The adapter data is cast to a list of municipality groups. Each group's items
                // are scanned and only those marked selected add their id, so a group with nothing
                // selected adds nothing.
                for (municipalityFilter in personalizeListingsActivity.adapter.data as List<CustomizedMunicipalityFilter>) {
                    for (itemFilter in municipalityFilter.list) {
                        if (itemFilter.isSelect) {
                            municipalityIds.add(itemFilter.id)
                        }
                    }
                }
                Logger2.log("municipality_id >>>>$municipalityIds")
                // For example, ids 3, 17 and 42 render as "[3, 17, 42]"; stripping the brackets
                // and spaces below stores "3,17,42".
                val municipalityIdsText = municipalityIds.toString()
                EstCompletionYearLabelConverter.saveString(
                    "label_filter_city",
                    "key",
                    "label_filter_city",
                    municipalityIdsText.replace("[", "").replace("]", "").replace(" ", "")
                )
                val priceSeekBar = personalizeListingsActivity.binding.priceSeekBar
                // false only while the seek bar spans 0 to 6,000,000
                val isPriceSet =
                    !(priceSeekBar.priceLeft == 0 && priceSeekBar.priceRight == 6000000)
                // The flag is kept in the default MMKV store; for example, a range of 0 to 500000
                // stores true.
                MMKV.defaultMMKV().encode("personalize_price", isPriceSet)
                // Arguments go in the order municipality ids, house type ids, right price, left
                // price, so the upper bound is passed before the lower one.
                personalizeListingsActivity.recommendModel.searchHomePageCustomize(
                    municipalityIds,
                    houseTypes,
                    personalizeListingsActivity.binding.priceSeekBar.priceRight,
                    personalizeListingsActivity.binding.priceSeekBar.priceLeft
                )
            }

            else -> {
                val addWatchCommunityActivity = target as AddWatchCommunityActivity
                // Returns before anything is built while regionFilters is null; the !! on the data
                // below relies on this check.
                if (addWatchCommunityActivity.regionFilters == null) return
                val filterBinding =
                    WatchCommunityFilterBinding.inflate(addWatchCommunityActivity.layoutInflater)
                val recyclerView = filterBinding.recyclerView
                val regionFilterAdapter =
                    RegionFilterAdapter(R.layout.item_watch_community_filter)
                regionFilterAdapter.addChildClickViewIds(R.id.cb_filter)
                // Checkbox taps in the list go to a child click listener built with action code 0
                // for this same screen.
                regionFilterAdapter.onItemChildClickListener = WatchedItemChildClickListener(addWatchCommunityActivity, 0)
                recyclerView.setAdapter(regionFilterAdapter)
                recyclerView.setLayoutManager(
                    LinearLayoutManager(
                        addWatchCommunityActivity,
                        1,
                        false
                    )
                )
                regionFilterAdapter.addData(addWatchCommunityActivity.regionFilters!!)
                val showpop = DropdownPopup.DropdownPopupBuilder(addWatchCommunityActivity).also {
                    it.popup.contentView = filterBinding.root
                    // As in the municipality dropdown, -1 and -2 give full width and a height that
                    // wraps the list.
                    it.setSize(-1, -2)
                    it.popup.dimBackground = false
                }.build().showAsDropDown(addWatchCommunityActivity.binding.anchor)
                addWatchCommunityActivity.dropdown = showpop
            }
        }
    }
}
