/*
 * Dispatches View clicks for several screens, choosing one of six branches by the integer action
 * code given at construction and casting the LifecycleOwner target to the type that branch
 * expects. Code 0 clears the name field and code 1 opens WebViewActivity with a fixed page under
 * the "web_view_url" extra. Code 2 switches the login form to its email tab. Code 3 toggles
 * select-all on the price labels, and code 4 toggles the sale filter on watched listings, saves it
 * and reloads. Any other value asks for confirmation before a watchlist is removed.
 */
package com.garterel.android.ui.account

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import com.garterel.android.R
import com.garterel.android.ui.home.HomeFragment
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.recommended.RecommendedStartActivity
import com.garterel.android.ui.watched.WatchedListingActivity
import com.garterel.android.ui.webview.WebViewActivity
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.HsAlertDialog
import com.garterel.android.views.ShareWatchListMenuDialog
import com.garterel.android.ui.watched.UnsubscribeConfirmListener
import com.tencent.mmkv.MMKV

class MultiActionClickListener(
    private val target: LifecycleOwner,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val activity = target as ChangeNameActivity
                (activity.changeNameBinding.watchItem as EditText).setText("")
            }
            1 -> {
                val frag = target as HomeFragment
                val intent = Intent(frag.activity, WebViewActivity::class.java)
                intent.putExtra("web_view_url", "https://realty.example/blog-en/privacy-policy/")
                frag.startActivity(intent)
            }
            2 -> {
                val frag = target as LoginFragment
                // The email tab gets the main colour and the phone tab is greyed out. The email
                // field is shown and the phone input is set to GONE, so it also gives up its
                // layout space.
                frag.binding.vLineEmail.setBackgroundResource(R.color.app_main_color)
                frag.binding.vLinePhone.setBackgroundResource(R.color.color_cccccc)
                frag.binding.tvEmailTab.setTextColor(frag.resources.getColor(R.color.app_main_color))
                frag.binding.tvPhoneTab.setTextColor(frag.resources.getColor(R.color.color_black))
                frag.binding.etEmail.visibility = View.VISIBLE
                frag.binding.llInputPhone.visibility = View.GONE
            }
            3 -> {
                val activity = target as RecommendedStartActivity
                // The priceInitialized flag tracks whether all price labels are selected. For
                // example, false selects indices 0 to 3 and sets the label to "Unselect all", then
                // the flag becomes true, so the next click clears them all.
                val isInitialized = activity.priceInitialized
                if (isInitialized) {
                    activity.binding.priceLabels.clearAllSelect()
                    activity.binding.priceSelectAll.text = "Select all"
                } else {
                    // An exception from this selection is printed and then ignored.
                    try {
                        activity.binding.priceLabels.setSelects(0, 1, 2, 3)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    activity.binding.priceLabels.setSelects(0, 1, 2, 3)
                    activity.binding.priceSelectAll.text = "Unselect all"
                }
                activity.priceInitialized = !isInitialized
            }
            4 -> {
                val activity = target as WatchedListingActivity
                AnalyticsTracker.trackEvent("watched_listing_actions", "sale")
                // showListingCount holds whether the sale tab is selected: true means this click
                // deselects it.
                val selected = activity.showListingCount
                val types = activity.listingTypes
                if (selected) {
                    // If removeListingType returns false, the click ends here, and nothing is
                    // toggled, saved or reloaded.
                    if (!activity.removeListingType("sale")) return
                    activity.binding.saleTab.setBackgroundResource(R.drawable.shape_watch_left_normal)
                    activity.binding.saleTab.setTextColor(activity.resources.getColor(R.color.app_main_color))
                } else {
                    activity.binding.saleTab.setBackgroundResource(R.drawable.shape_watch_left_selected)
                    activity.binding.saleTab.setTextColor(activity.resources.getColor(R.color.color_white))
                    // This check keeps "sale" from being added to the type list twice.
                    if (!types.contains("sale")) {
                        types.add("sale")
                    }
                }
                // The stored "unselect" flag is the state before toggling
                val previous = activity.showListingCount
                activity.showListingCount = !previous
                // Example: previous true means the tab was deselected, the flag becomes false, and
                // true is saved under "watch_unselect_sale".
                MMKV.defaultMMKV().encode("watch_unselect_sale", previous)
                // The reload runs only after the type list and the flag have been updated.
                activity.reloadListings()
            }
            else -> {
                val dialog = target as ShareWatchListMenuDialog
                // The dialog's callback holds both the owning listener and the watchlist item
                // whose id will be removed.
                val item = dialog.callback
                val listener = item.owner
                val id = item.item.id
                val activity = listener.activity
                // If the owner has no activity, no confirmation is shown, but the menu is still
                // dismissed.
                if (activity != null) {
                    // The confirm button's listener receives the owner and the item id, so the
                    // removal itself happens only after the user confirms.
                    HsAlertDialog(activity, "Confirm Removal", "Are you sure you want to remove this watchlist? You will no longer get any updates for this watchlist.", "Cancel", "remove", UnsubscribeConfirmListener(listener, id), true).show()
                }
                dialog.dismiss()
            }
        }
    }
}
