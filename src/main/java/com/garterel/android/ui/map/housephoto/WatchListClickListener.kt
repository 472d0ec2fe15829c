/*
 * Adds the listing to a watch list once the user is logged in and the activity has loaded its
 * listing id and watch lists. With zero or one list, the view model is called with an empty id
 * list. With two or more, a SelectWatchListDialog lets the user pick and reports back through
 * HousePhotoWatchSelectCallback.
 */
package com.garterel.android.ui.map.housephoto

import android.text.TextUtils
import android.view.View
import com.garterel.android.views.SelectWatchListDialog
import com.tencent.mmkv.MMKV
import com.lxj.xpopup.core.PopupInfo

class WatchListClickListener(
    private val activity: HousePhotoListActivity,
    private val mlNum: String
) : View.OnClickListener {

    override fun onClick(v: View) {
        // A missing or empty login name means the user is logged out.
        if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("login_name"))) {
            activity.showLoginDialog()
            return
        }
        val listingId = activity.listingId ?: return
        val multipleWatchList = activity.multipleWatchList ?: return

        val listSize = multipleWatchList.size
        if (listSize <= 1) {
            activity.watchedViewModel.updateWatchlistUpdateListings(
                listingId, mlNum, "watch_listing_click", ArrayList()
            )
            return
        }

        activity.watchListDialog = SelectWatchListDialog(
            listingId,
            mlNum,
            activity.multipleWatchList,
            activity,
            HousePhotoWatchSelectCallback(activity)
        )
        // isDestroyOnDismiss is false so the dialog stored on the activity stays usable after it
        // closes.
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
