/*
 * Handles clicks on five screens, choosing the branch by action code. Code 0 opens the
 * high-returns listing screen. Code 1 switches the map mode and then invokes the map's mode change
 * callback. Code 2 toggles the toured status filter on the agent experience map, restyles its view
 * and reloads data. Code 3 locates the user when location permissions are granted and otherwise
 * requests them. Any other code programmatically clicks the web view's close button.
 */
package com.garterel.android.ui.home

import android.content.Intent
import android.view.View
import app.window.PermissionHelper
import com.google.common.math.f_2
import com.garterel.android.R
import com.garterel.android.model.RecommendListingType
import com.garterel.android.ui.map.MapActivity
import com.garterel.android.ui.map.agent.AgentExperienceMapActivity
import com.garterel.android.ui.map.agent.AgentExperienceMapStatus
import com.garterel.android.ui.watched.AddWatchCommunityActivity
import com.garterel.android.ui.watched.PERMISSIONS
import com.garterel.android.ui.webview.WebViewActivity
import com.garterel.android.utils.AnalyticsTracker
import permissions.dispatcher.PermissionUtils
import java.lang.ref.WeakReference

internal class HomeNavigationClickListener(target: Any, action: Int) : View.OnClickListener {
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
                        RecommendListingType.highReurnsType
                    )
                )
                homeFragment.activity?.let { activity ->
                    val type = RecommendListingType.highReurnsType
                    val intent = Intent(activity, ListingActivity::class.java)
                    intent.putExtra("type", type)
                    activity.startActivity(intent)
                }
            }

            1 -> {
                val mapActivity = target as MapActivity
                AnalyticsTracker.logger.logEvent2("map_mode_click")
                mapActivity.switchMode()
                mapActivity.modeChangeCallback.invoke()
            }

            2 -> {
                val agentExperienceMapActivity = target as AgentExperienceMapActivity
                AnalyticsTracker.logger.logEvent2("map_filters_click")
                // When not yet selected, the toured view is styled as selected and Toured is added
                // to statusFilters; the contains check keeps it from being added twice.
                if (!agentExperienceMapActivity.isTouredSelected) {
                    agentExperienceMapActivity.binding.touredFilterView.setBackgroundResource(R.drawable.shape_map_right_selected)
                    agentExperienceMapActivity.binding.touredFilterView.setTextColor(
                        agentExperienceMapActivity.resources.getColor(R.color.color_white)
                    )
                    if (!agentExperienceMapActivity.statusFilters.contains(AgentExperienceMapStatus.Toured)) {
                        agentExperienceMapActivity.statusFilters.add(AgentExperienceMapStatus.Toured)
                    }
                } else {
                    // Deselecting is refused while statusFilters holds a single entry, so at least
                    // one status filter stays active; this early return also skips the flag flip
                    // and both reloads.
                    if (agentExperienceMapActivity.statusFilters.size == 1) return
                    agentExperienceMapActivity.binding.touredFilterView.setBackgroundResource(R.drawable.shape_map_right)
                    agentExperienceMapActivity.binding.touredFilterView.setTextColor(
                        agentExperienceMapActivity.resources.getColor(R.color.color_gray_dark)
                    )
                    if (agentExperienceMapActivity.statusFilters.contains(AgentExperienceMapStatus.Toured)) {
                        agentExperienceMapActivity.statusFilters.remove(AgentExperienceMapStatus.Toured)
                    }
                }
                // The flag flips only after the view and the filter list are updated, so it
                // matches the state just applied.
                agentExperienceMapActivity.isTouredSelected =
                    !agentExperienceMapActivity.isTouredSelected
                // Every accepted toggle reloads both sources: first the data within the visible
                // map area, then the agent listings.
                agentExperienceMapActivity.requestDataWithinVisibleMapArea()
                agentExperienceMapActivity.loadAgentListings()
            }

            3 -> {
                val addWatchCommunityActivity = target as AddWatchCommunityActivity
                val permissions = PERMISSIONS
                if (PermissionUtils.hasSelfPermissions(
                        addWatchCommunityActivity,
                        *permissions
                    )
                ) {
                    // The location lookup runs only when all permissions in PERMISSIONS are
                    // already granted.
                    addWatchCommunityActivity.locateUser()
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(
                        addWatchCommunityActivity,
                        *permissions
                    )
                ) {
                    f_2
                    WeakReference(addWatchCommunityActivity)
                } else {
                    // When no rationale is due, the permissions are requested through
                    // PermissionHelper with request code 0.
                    PermissionHelper.requestPermissions(addWatchCommunityActivity, permissions, 0)
                }
            }

            else -> (target as WebViewActivity).binding.ivClose.performClick()
        }
    }
}
