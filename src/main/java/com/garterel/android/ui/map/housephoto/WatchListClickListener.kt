package com.garterel.android.ui.map.housephoto

import android.text.TextUtils
import android.view.View
import com.garterel.android.views.SelectWatchListDialog
import com.tencent.mmkv.MMKV
import popup.PopupOptions

/**
 * Watch button handler. It asks for login first, then either updates the listing directly or lets
 * the user pick among several watchlists.
 */
class WatchListClickListener(
    private val activity: HousePhotoListActivity,
    private val mlNum: String
) : View.OnClickListener {

    override fun onClick(v: View) {
        // An empty or missing stored login name means the user is signed out.
        if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("login_name"))) {
            activity.showLoginDialog()
            return
        }
        // Clicks do nothing until the listing id and watchlists are loaded.
        val listingId = activity.listingId ?: return
        val multipleWatchList = activity.multipleWatchList ?: return

        val listSize = multipleWatchList.size
        // With zero or one watchlist, no dialog is shown and an empty id list is sent.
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
        val options = PopupOptions().apply {
            closeOnBack = true
            anchor = null
            enterAnimation = null
            exitAnimation = null
            offsetX = 0
            fullScreen = false
            maxHeight = -1
            keyboardAware = false
        }
        activity.watchListDialog?.popupOptions = options
        activity.watchListDialog?.show()
    }
}
