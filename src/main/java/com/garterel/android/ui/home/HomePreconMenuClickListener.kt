/*
 * Handles two clicks on fragment targets. Code 0 logs a precon menu event and opens the precon map
 * in sale mode, filtered to projects that are selling now. Any other code logs a manage-watch-area
 * event, calls a() on the dialog's helper when the helper is not null, and then dismisses the
 * dialog.
 */
package com.garterel.android.ui.home

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import app.filter.FilterNameProvider
import com.garterel.android.ui.map.precon.PreconMapActivity
import com.garterel.android.ui.map.precon.PreconProjectStatus
import com.garterel.android.ui.watcharea.WatchedAreaSuccessDialog
import com.garterel.android.utils.AnalyticsTracker

internal class HomePreconMenuClickListener(target: Fragment, action: Int) : View.OnClickListener {
    private val target: Fragment
    private val action: Int

    init {
        this.target = target
        this.action = action
    }

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // The cast fails at click time if code 0 is paired with a fragment that is not a
                // HomeFragment.
                val homeFragment = target as HomeFragment
                AnalyticsTracker.logger.logEvent2("menu_click", "precon")

                homeFragment.activity?.let { activity ->
                    val lat = 0.0
                    val lon = 0.0
                    val intent = Intent(activity, PreconMapActivity::class.java)
                    intent.putExtra("is_sale", true)
                    // The map type extra is a list holding the single SELLING_NOW status.
                    intent.putExtra("map_type", arrayListOf(PreconProjectStatus.SELLING_NOW))
                    if (lat != 0.0) {
                        FilterNameProvider.putDouble("last_lat", "key", "last_lat", lat)
                    }
                    if (lon != 0.0) {
                        FilterNameProvider.putDouble("last_lon", "key", "last_lon", lon)
                    }
                    activity.startActivity(intent)
                }
            }

            else -> {
                val watchedAreaSuccessDialog = target as WatchedAreaSuccessDialog
                AnalyticsTracker.logger.logEvent2("manage_watch_area_click")
                watchedAreaSuccessDialog.helper?.a()
                // The dialog is dismissed only after the helper call has run.
                watchedAreaSuccessDialog.dismissSafely()
            }
        }
    }
}
