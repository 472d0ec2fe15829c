/*
 * A click listener whose index picks the branch and the cast type of activity. Index 0 opens the
 * estimate page from home. Index 1 wires every control of the precon map's more-filters panel and
 * then posts a runnable that sizes the popup. Index 2 switches the map settings dialog to its
 * street style. Any other index, negative ones included, deletes a watched area and closes its
 * menu.
 */
package com.garterel.android.ui.home

import android.view.View
import com.google.android.material.textfield.y_2
import com.garterel.android.R
import com.garterel.android.ui.map.precon.BathroomLabelClickListener
import com.garterel.android.ui.map.precon.ClearFiltersClickListener
import com.garterel.android.ui.map.precon.ContextProviderCallback
import com.garterel.android.ui.map.precon.DeleteFilterCallback
import com.garterel.android.ui.map.precon.DeleteFilterClickListener
import com.garterel.android.ui.map.precon.EstCompletionYearLabelListener
import com.garterel.android.ui.map.precon.FilterDialogOpener
import com.garterel.android.ui.map.precon.FilterDialogOpenerAlt
import com.garterel.android.ui.map.precon.PopupDismissCallback
import com.garterel.android.ui.map.precon.PopupDismissHolderCallback
import com.garterel.android.ui.map.precon.PopupHeightRunnable
import com.garterel.android.ui.map.precon.PreconMapActivity
import com.garterel.android.ui.map.precon.SaveFilterCallback
import com.garterel.android.ui.map.propertype.MapSettingsDialog
import com.garterel.android.ui.webview.WebViewLauncher
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.WatchedAreaMenuDialog
import androidx.lifecycle.LifecycleOwner

class HomeMenuClickListener(val activity: LifecycleOwner, val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                val home = activity as HomeFragment
                AnalyticsTracker.logger.logEvent2("menu_click", "valuation")
                // When the fragment is detached its activity is null, so let skips the launch
                // instead of crashing.
                home.activity?.let { WebViewLauncher.openEstimate(it, null) }
            }
            1 -> {
                val mapView = activity as PreconMapActivity
                // moreFiltersView must already exist when this runs, or the !! throws
                // NullPointerException.
                val containerView = mapView.moreFiltersView!!
                // Each click rebuilds the listeners. Since a view keeps only one click listener,
                // the new ones replace those from earlier clicks instead of stacking up.
                val deleteFilterCallback = DeleteFilterCallback(mapView)
                containerView.binding.deleteFilterButton.setOnClickListener(DeleteFilterClickListener(containerView, mapView, deleteFilterCallback))
                val saveFilterCallback = SaveFilterCallback(mapView)
                // Both save buttons share one SaveFilterCallback and differ only in the opener
                // class that wraps it.
                containerView.binding.saveFilterButton.setOnClickListener(FilterDialogOpener(containerView, mapView, saveFilterCallback))
                containerView.binding.saveFilterAltButton.setOnClickListener(FilterDialogOpenerAlt(containerView, mapView, saveFilterCallback))
                // The one ContextProviderCallback is stored on the container and also given to all
                // three label listeners, so they all reach the map through the same object.
                val contextProviderCallback = ContextProviderCallback(mapView)
                containerView.contextProvider = contextProviderCallback
                val labelsBathroom = containerView.binding.labelsBathroom
                val labelsBeadroom = containerView.binding.labelsBeadroom
                val labelsEstCompletionYear = containerView.binding.labelsEstCompletionYear
                labelsBathroom.setOnLabelClickListener(BathroomLabelClickListener(containerView, contextProviderCallback))
                labelsEstCompletionYear.setOnLabelClickListener(EstCompletionYearLabelListener(labelsEstCompletionYear, containerView, contextProviderCallback))
                labelsBeadroom.setOnLabelClickListener(LabelFilterListener(labelsBeadroom, containerView, contextProviderCallback))
                val popupDismissCallback = PopupDismissCallback(mapView)
                containerView.binding.closeButton.setOnClickListener(y_2(popupDismissCallback, 5))
                // The clear button gets a fresh holder callback, and apply sets its activity
                // before the listener is built.
                containerView.binding.clearFiltersButton.setOnClickListener(ClearFiltersClickListener(containerView, PopupDismissHolderCallback().apply { this.activity = mapView }))
                AnalyticsTracker.logger.logEvent2("filter_select", "filters")
                val heightPixels = mapView.resources.displayMetrics.heightPixels
                // post defers the sizing until the container's queued work has run, passing the
                // full screen height, for example 2340 on a 2340-pixel-tall display.
                mapView.binding.moreFiltersContainer.post(PopupHeightRunnable(heightPixels, mapView))
            }
            2 -> {
                val mapSettingsDialog = activity as MapSettingsDialog
                // Street gets the selected left shape and white text, while satellite gets the
                // normal right shape and black text, mirroring how a two-part toggle looks.
                mapSettingsDialog.binding.layoutStreet.setBackgroundResource(R.drawable.shape_map_settings_left_selected)
                mapSettingsDialog.binding.layoutSatellite.setBackgroundResource(R.drawable.shape_map_settings_right_normal)
                mapSettingsDialog.binding.tvStreet.setTextColor(mapSettingsDialog.resources.getColor(R.color.color_white))
                mapSettingsDialog.binding.tvSatellite.setTextColor(mapSettingsDialog.resources.getColor(R.color.color_black))
                // Each label keeps only a left compound drawable, and the other three sides are
                // cleared with null.
                mapSettingsDialog.binding.tvSatellite.setCompoundDrawablesWithIntrinsicBounds(mapSettingsDialog.resources.getDrawable(R.drawable.ic_map_settings_satellite_normal), null, null, null)
                mapSettingsDialog.binding.tvStreet.setCompoundDrawablesWithIntrinsicBounds(mapSettingsDialog.resources.getDrawable(R.drawable.ic_map_settings_street_select), null, null, null)
                // The selection styling above is applied even when no mapListener is set, and in
                // that case no style switch reaches the map.
                mapSettingsDialog.mapListener?.switchMapStyle(false)
            }
            else -> {
                (activity as WatchedAreaMenuDialog).let {
                    // The delete callback runs before the menu is dismissed.
                    it.callback.onDelete()
                    it.dismiss()
                }
            }
        }
    }
}
