/*
 * Follows or drops the shown watchlist based on the button label. "Follow" subscribes when a login
 * name is stored and asks for login otherwise. Any other label opens a confirm dialog, and
 * WatchlistUnsubscribeCallback handles the removal.
 */
package com.garterel.android.ui.watched

import android.text.TextUtils
import android.view.View
import com.garterel.android.network.launchRequest
import com.garterel.android.views.HsAlertDialog
import com.tencent.mmkv.MMKV

class WatchedListingActionClickListener(private val activity: WatchedListingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if ("Follow" == activity.binding.tvFollow.text.toString()) {
            // A non-empty login_name in the default MMKV store counts as being logged in.
            if (!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("login_name"))) {
                activity.watchedViewModel.subscribeWatchlist(activity.userId)
            } else {
                activity.showLoginDialog("")
            }

        } else {
            HsAlertDialog(
                activity,
                "Confirm Removal",
                "Are you sure you want to remove this watchlist? You will no longer get any updates for this watchlist.",
                "Cancel",
                "remove",
                WatchlistUnsubscribeCallback(activity, activity.userId),
                true
            ).show()
        }
    }
}
