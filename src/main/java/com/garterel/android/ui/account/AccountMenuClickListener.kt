/*
 * Handles clicks for several unrelated screens through one listener; the integer action fixed at
 * construction picks the branch and the type that target is cast to. Code 0 opens a language
 * picker from an account fragment, 1 shows the delete-account dialog of a profile activity, 2
 * opens the recommended listings screen from a home fragment, and any other code opens map
 * settings on a map activity. A target whose type does not match its code makes the cast throw
 * ClassCastException on click.
 */
package com.garterel.android.ui.account

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.garterel.android.model.RecommendListingType
import com.garterel.android.ui.home.HomeFragment
import com.garterel.android.ui.home.ListingActivity
import com.garterel.android.ui.map.MapActivity
import com.garterel.android.ui.map.MapSettingsCallback
import com.garterel.android.ui.map.propertype.MapSettingsDialog
import com.garterel.android.utils.AnalyticsTracker
import logging.Logger2
import storage.KeyValueStore

class AccountMenuClickListener(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {
    /**
     * Read-only alias for target, so every branch casts the same object.
     */
    private val `this` get() = target
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val fragment = `this` as AccountFragment
                // A detached fragment has no activity, so no dialog appears, but the event below
                // is still logged.
                fragment.activity?.let { activity ->
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle("Language")
                    builder.setPositiveButton("English", AccountDialogClickListener(fragment, 0))
                    builder.setNegativeButton("中文", ChineseLanguageListener(fragment))
                    val dialog = builder.create()
                    dialog.show()
                }
                AnalyticsTracker.logger.logEvent("account_menu_click", "language")
            }
            1 -> {
                val activity = `this` as MyProfileActivity
                val dialog = activity.deleteAccountFragment
                // Showing only when not already added keeps repeated taps from adding the same
                // dialog fragment twice.
                if (dialog != null && !dialog.isAdded) {
                    dialog.show(activity.supportFragmentManager, "")
                }
            }
            2 -> {
                val fragment = `this` as HomeFragment
                AnalyticsTracker.logger.logEvent(
                    "preview_more_click",
                    RecommendListingType.convert(RecommendListingType.recommendForYou)
                )
                fragment.activity?.let { activity ->
                    val intent = Intent(activity, ListingActivity::class.java)
                    intent.putExtra("type", RecommendListingType.recommendForYou)
                    activity.startActivity(intent)
                }
            }
            else -> {
                val activity = `this` as MapActivity
                AnalyticsTracker.logger.logEvent("map_type_layer_click")
                // Built once and cached on the activity, so later clicks reuse the same dialog and
                // its callback.
                if (activity.mapSettingsDialog == null) {
                    activity.mapLibreMap.style?.uri?.let { Logger2.log(it) }
                    val isSale = activity.isSale
                    val bundle = Bundle()
                    bundle.putBoolean("isSale", isSale)
                    val dialog = MapSettingsDialog()
                    dialog.arguments = bundle
                    activity.mapSettingsDialog = dialog
                    dialog.callback = MapSettingsCallback(activity)
                }
                // Recomputed on every click from the current style URI; with no style or no URI
                // the previous flag is kept.
                activity.mapLibreMap.style?.uri?.let { uri ->
                    activity.mapSettingsDialog?.isSatellite =
                        uri == (KeyValueStore.getString("map_satellite", "key", "map_satellite") ?: "")
                }
                activity.mapSettingsDialog?.show(activity.supportFragmentManager, "")
            }
        }
    }
}
