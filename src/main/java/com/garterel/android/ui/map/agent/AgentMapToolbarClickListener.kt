/*
 * Shared click handler whose behaviour depends on the mode given at construction. Mode 0 toggles
 * the Bought status filter on the experience map and reloads data, mode 1 opens a dropdown listing
 * the watch communities, and any other value closes the trend listing screen. The activity is cast
 * to the concrete type each mode expects, so pairing a mode with a different activity fails with a
 * ClassCastException at click time.
 */
package com.garterel.android.ui.map.agent

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import viewbinding.WatchCommunityFilterBinding
import com.garterel.android.R
import com.garterel.android.ui.watched.AddWatchCommunityActivity
import com.garterel.android.ui.watched.CommunityFilterAdapter
import com.garterel.android.ui.watched.CommunityFilterSelectListener
import com.garterel.android.ui.watched.WatchedTrendListingActivity
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.DropdownPopup

class AgentMapToolbarClickListener(
    private val activity: AppCompatActivity,
    private val mode: Int        // 0=Experience 1=WatchCommunity 2=WatchedTrend
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            /* 0 ----------------------------------------------------------------- */
            0 -> {
                val a = activity as AgentExperienceMapActivity
                AnalyticsTracker.logEvent("map_filters_click")

                // Selecting adds Bought to statusFilters only if it is absent, so the list never
                // holds it twice.
                if (!a.isBoughtSelected) {
                    a.binding.tvBought.setBackgroundResource(R.drawable.shape_map_left_selected)
                    a.binding.tvBought.setTextColor(a.resources.getColor(R.color.color_white))
                    if (!a.statusFilters.contains(AgentExperienceMapStatus.Bought)) {
                        a.statusFilters.add(AgentExperienceMapStatus.Bought)
                    }
                } else {
                    // Deselecting is refused when only one filter remains. The early return also
                    // skips the flag flip and both reloads below, so the UI and the filters stay
                    // unchanged.
                    if (a.statusFilters.size == 1) return  // 至少保留一项筛选
                    a.binding.tvBought.setBackgroundResource(R.drawable.shape_map_left)
                    a.binding.tvBought.setTextColor(a.resources.getColor(R.color.color_gray_dark))
                    if (a.statusFilters.contains(AgentExperienceMapStatus.Bought)) {
                        a.statusFilters.remove(AgentExperienceMapStatus.Bought)
                    }
                }

                // The flag is flipped only after the view and the filter list are updated, and
                // both reloads then run after statusFilters has changed.
                a.isBoughtSelected = !a.isBoughtSelected
                a.requestDataWithinVisibleMapArea()
                a.loadAgentListings()
            }

            /* 1 ----------------------------------------------------------------- */
            1 -> {
                val a = activity as AddWatchCommunityActivity
                // With no communities loaded, the click does nothing.
                if (a.communities.isNotEmpty()) {
                    val filterBinding = WatchCommunityFilterBinding.inflate(a.layoutInflater)
                    val recyclerView = filterBinding.recyclerView as RecyclerView
                    val adapter = CommunityFilterAdapter(R.layout.item_watch_community_filter)
                    adapter.addChildClickViewIds(R.id.cb_filter)
                    adapter.onItemChildClickListener = CommunityFilterSelectListener(a)
                    recyclerView.adapter = adapter
                    recyclerView.layoutManager = LinearLayoutManager(a, LinearLayoutManager.VERTICAL, false)
                    adapter.addData(a.communities)

                    val popupBuilder = DropdownPopup.DropdownPopupBuilder(a)
                    val layout = filterBinding.root as LinearLayout
                    popupBuilder.popup.contentView = layout
                    popupBuilder.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    popupBuilder.popup.dimBackground = false
                    // Stores the shown popup in the activity's dropdown field. The list is
                    // anchored below binding.anchor at full width and wrap-content height, without
                    // dimming the background.
                    a.dropdown = popupBuilder.build().showAsDropDown(a.binding.anchor)
                }
            }

            /* 2 ----------------------------------------------------------------- */
            else -> {
                // Any mode other than 0 or 1 lands here.
                val a = activity as WatchedTrendListingActivity
                a.finish()
            }
        }
    }
}
