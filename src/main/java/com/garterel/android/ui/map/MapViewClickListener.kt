/*
 * Routes clicks for several screens through one listener, using the type code to decide how to
 * cast the target. Type 0 closes the map, type 1 toggles the sold-out status filter on the precon
 * map, and type 2 reports an empty result to a bedroom filter callback. Any other type opens the
 * map from the watched areas screen to add an area.
 */
package com.garterel.android.ui.map

import android.content.Intent
import android.view.View
import com.garterel.android.R
import com.garterel.android.ui.map.precon.PreconMapActivity
import com.garterel.android.ui.watched.WatchedAreasFragment
import com.garterel.android.utils.AnalyticsTracker

class MapViewClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val activity = target as MapActivity
                activity.finish()
            }
            1 -> {
                val activity = target as PreconMapActivity
                AnalyticsTracker.logEvent2("filter_select", "sold_out")
                activity.resetStatusTabs()
                val selectedStatusIds = activity.selectedProjectStatusCodes
                // The sold-out tab is linked to status code "3" in the shared selected list.
                if (activity.isSoldOutSelected) {
                    // keep at least one status selected
                    if (selectedStatusIds.size == 1) {
                        return
                    }
                    activity.binding.soldOutTab.setBackgroundResource(R.drawable.shape_map_right)
                    activity.binding.soldOutTab.setTextColor(activity.resources.getColor(R.color.color_gray_dark))
                    if (selectedStatusIds.contains("3")) {
                        selectedStatusIds.remove("3")
                    }
                } else {
                    activity.binding.soldOutTab.setBackgroundResource(R.drawable.shape_map_right_selected)
                    activity.binding.soldOutTab.setTextColor(activity.resources.getColor(R.color.color_white))
                    if (!selectedStatusIds.contains("3")) {
                        selectedStatusIds.add("3")
                    }
                }
                // The flag flips only after the tab and list are updated, and the reload reads the
                // new list.
                activity.isSoldOutSelected = !activity.isSoldOutSelected
                activity.reloadMapData.invoke()
            }
            2 -> {
                val callback = target as MapBedroomFilterCallback
                callback.onResult("")
            }
            else -> {
                val fragment = target as WatchedAreasFragment
                AnalyticsTracker.logEvent2("watched_areas_actions", "add")
                val intent = Intent(fragment.activity, MapActivity::class.java)
                intent.putExtra("is_sale", true)
                intent.putExtra("is_show_watch_hint", true)
                // The map opens in sale mode, shows the watch hint and uses these three map types.
                intent.putExtra("map_type", arrayListOf("for-sale", "sold", "de-listed-5"))
                fragment.startActivity(intent)
            }
        }
    }
}
