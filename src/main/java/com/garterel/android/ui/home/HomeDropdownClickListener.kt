/*
 * Handles clicks for three screens with one listener, picking the branch from the action code and
 * casting the target to match. Code 0 logs an event and opens the listing screen for the
 * best-for-school type. Code 1 closes the agent experience map. Any other code builds a checkbox
 * list of municipalities inside a dropdown popup shown under the add-watch-community screen's
 * anchor view, then stores the result on that screen.
 */
package com.garterel.android.ui.home

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.garterel.android.R
import com.garterel.android.model.RecommendListingType
import com.garterel.android.ui.map.agent.AgentExperienceMapActivity
import com.garterel.android.ui.map.agent.AgentMapItemChildClickListener
import com.garterel.android.ui.watched.AddWatchCommunityActivity
import com.garterel.android.ui.watched.MunicipalityAdapter
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.DropdownPopup
import viewbinding.WatchCommunityFilterBinding

internal class HomeDropdownClickListener(target: Any, action: Int) : View.OnClickListener {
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
                        RecommendListingType.bestForSchool
                    )
                )
                homeFragment.activity?.let { activity ->
                    val type = RecommendListingType.bestForSchool
                    val intent = Intent(activity, ListingActivity::class.java)
                    intent.putExtra("type", type)
                    activity.startActivity(intent)
                }
            }

            1 -> {
                val agentExperienceMapActivity = target as AgentExperienceMapActivity
                agentExperienceMapActivity.finish()
            }

            else -> {
                val addWatchCommunityActivity = target as AddWatchCommunityActivity
                // Returns without showing anything until the screen's municipalities are set, so
                // the adapter never receives null data.
                if (addWatchCommunityActivity.municipalities == null) return
                val filterBinding =
                    WatchCommunityFilterBinding.inflate(addWatchCommunityActivity.layoutInflater)
                val recyclerView = filterBinding.recyclerView
                val municipalityAdapter =
                    MunicipalityAdapter(R.layout.item_watch_community_filter)
                // Registering the checkbox id routes taps on it to the child click listener set
                // next, which is built with action code 1 against the same screen.
                municipalityAdapter.addChildClickViewIds(R.id.cb_filter)
                municipalityAdapter.onItemChildClickListener = AgentMapItemChildClickListener(addWatchCommunityActivity, 1)
                recyclerView.setAdapter(municipalityAdapter)
                // Orientation 1 lays the items out vertically, and false keeps them in normal,
                // non-reversed order.
                recyclerView.setLayoutManager(
                    LinearLayoutManager(
                        addWatchCommunityActivity,
                        1,
                        false
                    )
                )
                municipalityAdapter.addData(addWatchCommunityActivity.municipalities)
                val showpop = DropdownPopup.DropdownPopupBuilder(addWatchCommunityActivity).also {
                    it.popup.contentView = filterBinding.root
                    // Width -1 and height -2 are the Android layout values for match parent and
                    // wrap content, so the popup spans the full width and grows with its list.
                    it.setSize(-1, -2)
                    it.popup.dimBackground = false
                }.build().showAsDropDown(addWatchCommunityActivity.binding.anchor)
                // Stores the result of showAsDropDown in the screen's dropdown field after the
                // popup is shown.
                addWatchCommunityActivity.dropdown = showpop
            }
        }
    }
}
