/*
 * Handles the submit tap on the watched-area name bar. It reads the trimmed name and converts the
 * owner dialog's polygon points into Polygon values. It then shows a loading dialog and asks the
 * owner's view model to create or update the area. State is read from the owner dialog and written
 * back to it.
 */
package com.garterel.android.ui.watcharea

import android.text.TextUtils
import android.view.View
import com.garterel.android.model.DataSaveWatchPolygon
import com.garterel.android.model.Polygon
import com.garterel.android.ui.account.EditTextUtils
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.LoadingDialog
import app.binding.SearchBarBinding
import logging.Logger2
import toast.ToastMessage
import toast.Toaster

class SaveNameClickListener(
    val binding: SearchBarBinding,
    val owner: WatchedAreaInputDialog,
) :
    View.OnClickListener {
        override fun onClick(view: View) {
        AnalyticsTracker.logEvent("save_name_submit")
        val watchedName = EditTextUtils.getTrimmedText(binding.input)
        // A blank or whitespace-only name ends the tap silently, with no message.
        if (!TextUtils.isEmpty(watchedName)) {
            val polygons = owner.polygons
            val watchPolygon = owner.watchPolygon
            // With no polygon drawn there is nothing to save, so only the toast is shown.
            if (polygons.values.isEmpty()) {
                if ("Map is not ready yet." != "") {
                    Toaster.show(
                        ToastMessage().apply {
                            text = "Map is not ready yet."
                        },
                    )
                }
            } else {
                // Each map value is a pair whose first part holds the points; every point keeps
                // just its latitude and longitude.
                val latLngs: List<MutableList<Polygon>> = polygons.values.map { pair ->
                    pair.first.values.toList().map {
                        Polygon(it.latitude, it.longitude)
                    }.toMutableList()
                }

                // The loading dialog is created only while the owner is attached to an activity,
                // and it is kept on the owner.
                owner.activity?.let { activity ->
                    owner.loadingDialog3 = LoadingDialog(activity)
                    owner.loadingDialog3?.show()
                }

                // Safe to index because the empty case returned above; only the first polygon's
                // points are sent, so two drawn polygons yield just the first.
                val latLng = latLngs[0]
                Logger2.log("lat lngs : $latLngs")
                // With no existing watchPolygon a new area is saved; otherwise the existing id and
                // filter are kept, and only the name and points change.
                if (watchPolygon == null) {
                    owner.watchedViewModel.saveWatchPolygon(watchedName, latLng)
                } else {
                    val id = watchPolygon.id
                    val filter = watchPolygon.filter
                    owner.savedWatchPolygon = DataSaveWatchPolygon(
                        watchedName,
                        filter,
                        id,
                        latLng,
                    )
                    owner.watchedViewModel.updateWatchPolygon(owner.savedWatchPolygon!!)
                }
            }
        }
    }
}
