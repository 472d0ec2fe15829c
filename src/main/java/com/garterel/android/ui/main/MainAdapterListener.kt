/*
 * Handles child clicks in the watched-listings list and the completion of the FCM token request.
 * Child clicks need activity to be a WatchedListingActivity and branch on the clicked view id:
 * they open the listing, ask for login, show a terms dialog, or open the listing menu. Token
 * completion needs activity to be a MainActivity and passes the token to its HomeViewModel.
 */
package com.garterel.android.ui.main

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.model.HouseDetail
import com.garterel.android.ui.home.HomeViewModel
import com.garterel.android.ui.tos.TosDialog
import com.garterel.android.ui.tos.VowTosDialog
import com.garterel.android.ui.watched.WatchedListingActivity
import com.garterel.android.ui.watched.WatchedListingTosCallback
import com.garterel.android.ui.webview.WebViewLauncher
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.ListingMenuDialog
import logging.Logger2
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lxj.xpopup.core.PopupInfo

class MainAdapterListener(val activity: BaseActivity) :
    OnCompleteListener<Any>, OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val watchedActivity = activity as WatchedListingActivity
        // detail comes from the adapter's data, but the rl and agreement branches read houseList
        // at the same index, so both lists must stay in the same order.
        val detail = adapter.data[i] as HouseDetail

        when (view.id) {
            R.id.rl -> {
                val h = watchedActivity.houseList[i] as HouseDetail
                // The listing opens only when none of the five blocking flags is set; otherwise
                // the tap is ignored.
                if (!h.isNotAvailable && !h.isAgreementRequired && !h.isNeedReLogin && !h.isLoginRequired && !h.isPasswordExpired) {
                    // The analytics label depends on whether the screen shows the user's own watch
                    // list or a shared one.
                    if (watchedActivity.isWatchList) {
                        AnalyticsTracker.logEvent("preview_click", "watch_lists")
                    } else {
                        AnalyticsTracker.logEvent("preview_click", "shared_watchlist_listing")
                    }
                    WebViewLauncher.openListing(watchedActivity, detail.id_listing, detail.seo_suffix)
                }
            }
            R.id.tv_login_required -> {
                // The login reason is chosen from the button's displayed text. For example,
                // "Password Expired" gives "re-validate", and any text other than the two known
                // ones gives an empty reason.
                val text = (view as TextView).text.toString()
                if ("Confirm Login" == text) {
                    watchedActivity.showLoginDialog("trreb_timeout")
                } else if ("Password Expired" == text) {
                    watchedActivity.showLoginDialog("re-validate")
                } else {
                    watchedActivity.showLoginDialog("")
                }
            }
            R.id.tv_agreement_required -> {
                AnalyticsTracker.logEvent("agreement_button_click")
                val h = watchedActivity.houseList[i] as HouseDetail
                // The activity fills the first three arguments, and the terms source is taken from
                // the clicked item.
                val tosDialog = TosDialog(watchedActivity, watchedActivity, watchedActivity, h.tos_source, WatchedListingTosCallback(watchedActivity))
                tosDialog.show()
            }
            R.id.tv_not_available -> {
                val vowTosDialog = VowTosDialog(detail.id_listing, watchedActivity, watchedActivity, watchedActivity)
                vowTosDialog.show()
            }
            R.id.iv_watched_menu -> {
                if (!watchedActivity.isWatchList) {
                    AnalyticsTracker.logEvent("shared_watchlist_actions_click", "shared_watchlist_listing_more_vert")
                }
                // The clicked listing's id and ml_num are stored on the activity first. The menu
                // opens only if both are non-null.
                watchedActivity.selectedWatchListId = detail.id_listing
                watchedActivity.selectedWatchListName = detail.ml_num

                if (watchedActivity.selectedWatchListId != null && watchedActivity.selectedWatchListName != null) {
                    // The watch-list name shown in the header is trimmed before it is handed to
                    // the menu.
                    val keyword = watchedActivity.binding.tvWatchlistName.text.toString().trim()
                    val isWatched = watchedActivity.isWatchList
                    val imageTransform = com.bumptech.glide.load.resource.bitmap.b_2(watchedActivity, detail)
                    val listingMenuDialog = ListingMenuDialog(watchedActivity).apply {
                        this.imageTransform = imageTransform
                        watchlistName = keyword
                        this.isWatched = isWatched
                        // The popup closes on an outside touch and is kept rather than destroyed
                        // on dismissal. It has no shadow background. Anchor, touch point and
                        // position are left null.
                        popupInfo = PopupInfo().apply {
                            this.isDismissOnTouchOutside = true
                            this.atView = null
                            this.touchPoint = null
                            this.popupPosition = null
                            this.navigationBarColor = 0
                            this.isDestroyOnDismiss = false
                            this.animationDuration = -1
                            this.hasShadowBg = false
                        }
                    }
                    listingMenuDialog.show()
                }
            }
        }
    }

    override fun onComplete(task: Task<Any>) {
        val mainActivity = activity as MainActivity
        // A failed token request is only logged, and nothing is sent to the view model.
        if (!task.isSuccessful) {
            Logger2.debug("Fetching FCM registration token failed", task.exception)
            return
        }
        val token = task.result as String?
        Logger2.debug("Get new FCM registration token : $token")
        val viewModel: HomeViewModel = mainActivity.homeViewModel
        // token!! throws if the task succeeded with a null result.
        viewModel.pushToken(token!!)
    }
}
