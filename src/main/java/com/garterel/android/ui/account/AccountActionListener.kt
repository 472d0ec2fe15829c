/*
 * A single click listener that runs one of several unrelated screen actions, picked by actionId.
 * Each branch casts the untyped target to the screen class it needs, so the id and the target must
 * be paired correctly or the click throws ClassCastException. Most branches either close the host
 * screen, open another activity, or change state on the host; ids outside 0 to 5 all go to
 * WebViewActivity's search click handler.
 */
package com.garterel.android.ui.account

import android.content.Intent
import android.view.View
import com.garterel.android.R
import com.garterel.android.model.RecommendListingType
import com.garterel.android.ui.home.HomeFragment
import com.garterel.android.ui.home.ListingActivity
import com.garterel.android.ui.map.agent.AgentExperienceMapActivity
import com.garterel.android.ui.signup.SignUpActivity
import com.garterel.android.ui.watched.AddWatchCommunityActivity
import com.garterel.android.ui.webview.WebViewActivity
import com.garterel.android.utils.AnalyticsTracker
import org.maplibre.android.style.layers.RasterLayer

/**
 * target is held untyped and only cast inside the branch chosen by actionId, so nothing checks the
 * pairing when the listener is built.
 */
class AccountActionListener(private val target: Any, private val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> { val t = target as AboutActivity;
                t.finish()
            }
            1 -> { val t = target as MyAgentActivity;
                // 点击跳转到换Agent请求
                if (t.status != "submitted" && t.status != "underReview" && !t.isRequestPending) {
                    AnalyticsTracker.logEvent("agent_change_request_button_click")
                    val intent = Intent(t, AgentChangeRequestActivity::class.java)
                    t.startActivity(intent)
                }
            }
            2 -> { val t = target as HomeFragment;
                val justSold = RecommendListingType.convert(RecommendListingType.justSold)
                AnalyticsTracker.logEvent(eventName = "preview_more_click", label = justSold)
                // activity is null when the fragment is not attached, and then the listing screen
                // is simply not opened, although the analytics event above has already been
                // logged.
                t.activity?.let { activity ->
                    val type = RecommendListingType.justSold
                    val intent = Intent(activity, ListingActivity::class.java)
                    intent.putExtra("type", type)
                    activity.startActivity(intent)
                }
            }
            3 -> { val t = target as AgentExperienceMapActivity;
                t.hideBottomSheet()
            }
            4 -> { val t = target as SignUpActivity;
                t.finish()
            }
            5 -> { val t = target as AddWatchCommunityActivity;
                // 切换地图卫星图和普通图
                if (t.isSatelliteMode) {
                    t.binding.mapTypeButton.setBackgroundResource(R.drawable.ic_map_tool_satellite)
                    // Removes the raster layer by the same id the else branch adds, so the two
                    // branches undo each other.
                    t.mapLibreMap.style?.removeLayer("satellite-layer")
                } else {
                    t.binding.mapTypeButton.setBackgroundResource(R.drawable.ic_map_map)
                    // The insert index is the layer count minus one, which puts the satellite
                    // layer just below the current top layer; with 10 layers it goes in at index
                    // 9. If the style or its layers are null, l is null and no layer is added.
                    val l = t.mapLibreMap.style?.layers?.size?.minus(1)
                    if (l != null) {
                        t.mapLibreMap.style?.addLayerAt(RasterLayer("satellite-layer", "satellite-source"), l)
                    }
                }

                // 切换模式
                t.isSatelliteMode = !t.isSatelliteMode
            }
            else -> WebViewActivity.handleSearchClick(target as WebViewActivity, view)
        }
    }
}
