/*
 * Handles clicks for two unrelated screens, chosen by kind. Kind 0 adds a listing to a watch list
 * from the photo list activity. Any other kind resets and rebinds the precon filter. target and
 * payload are cast according to kind, so a mismatched pair throws ClassCastException when the
 * click happens. Watching requires a stored login name; with exactly one watch list its id goes
 * straight to the view model, otherwise a selection dialog opens.
 */
package com.garterel.android.ui.map.housephoto

import android.text.TextUtils
import android.view.View
import com.garterel.android.ui.map.precon.PreconFilterController
import com.garterel.android.views.SelectWatchListDialog
import com.tencent.mmkv.MMKV
import com.lxj.xpopup.core.PopupInfo
import app.resource.ResourceTransformer

class DispatchClickListener(
    val kind: Int,
    val target: Any,
    val payload: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // kind 0: target is the HousePhotoListActivity, payload is the mlNum
            0 -> {
                val activity = target as HousePhotoListActivity
                val mlNum = payload as String
                // A missing or empty login_name entry counts as logged out, so the login dialog
                // opens instead.
                if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("login_name"))) {
                    activity.showLoginDialog()
                    return
                }
                // The click is ignored until the activity holds both a listing id and its watch
                // lists.
                val listingId = activity.listingId ?: return
                val multipleWatchList = activity.multipleWatchList ?: return

                // Only a size of exactly 1 skips the dialog; an empty list also falls into the
                // dialog branch.
                if (multipleWatchList.size == 1) {
                    activity.watchedViewModel.updateWatchlistUpdateListings(
                        listingId,
                        mlNum,
                        "watch_listing_click",
                        listOf(multipleWatchList[0].id)
                    )
                } else {
                    activity.watchListDialog = SelectWatchListDialog(
                        listingId,
                        mlNum,
                        activity.multipleWatchList,
                        activity,
                        HousePhotoWatchSelectListener(activity)
                    )
                    // The dialog closes on an outside touch, has no anchor view and no shadow, and
                    // is not destroyed on dismiss, so the instance stored on the activity stays
                    // usable.
                    val options = PopupInfo().apply {
                        isDismissOnTouchOutside = true
                        atView = null
                        touchPoint = null
                        popupPosition = null
                        navigationBarColor = 0
                        isDestroyOnDismiss = false
                        animationDuration = -1
                        hasShadowBg = false
                    }
                    activity.watchListDialog?.popupInfo = options
                    activity.watchListDialog?.show()
                }
            }
            // otherwise: target is the PreconFilterController, payload is the ResourceTransformer callback
            else -> {
                val filterController = target as PreconFilterController
                val callback = payload as ResourceTransformer
                // The stored construction-status labels are cleared and the filter rebound only
                // when a filter exists; the label refresh and the callback run either way.
                filterController.filter?.let {
                    MMKV.defaultMMKV().remove("preconConstrutionStatusLabels")
                    filterController.bindFilter(it)
                }
                filterController.updateSelectionLabel()
                callback.onResult("")
            }
        }
    }
}
