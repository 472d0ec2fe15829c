/*
 * One click listener routes by an integer action code and casts its lifecycle-owner target to the
 * screen that code needs. Code 0 closes the agent change request screen, code 1 queues a sort-type
 * runnable on the map container, and code 2 clears the sign-up verification code field. Code 3
 * toggles the delisted ("other") status filter on watched notes, restyles its button, saves the
 * choice to MMKV and reloads. Any other code opens a bottom rename dialog for the menu's watchlist
 * and then closes the menu.
 */
package com.garterel.android.ui.account

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.manager.g_2
import com.garterel.android.R
import com.garterel.android.ui.map.MapActivity
import com.garterel.android.ui.map.ShowSortTypeRunnable
import com.garterel.android.ui.signup.SignUpVerifyCodeActivity
import com.garterel.android.ui.watched.WatchNotesFragment
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.MultipleWatchListMenuDialog
import com.garterel.android.views.RenameWatchListDialog
import com.lxj.xpopup.enums.PopupPosition
import com.tencent.mmkv.MMKV
import com.lxj.xpopup.core.PopupInfo

class MultiActionClickListener2 constructor(private val target: LifecycleOwner, private val action:Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when(action){
            0->(target as AgentChangeRequestActivity).finish()
            1->{
                val activity = target as MapActivity
                // Posting to the view runs the runnable later on the UI thread's queue, after the
                // container's pending work, not inside this click.
                activity.binding.mapContainer.post(ShowSortTypeRunnable(activity))
            }
            2->(target as SignUpVerifyCodeActivity).signupVerifyCodeBinding.etVerifyCode.setText("")
            3->{
                val fragment = target as WatchNotesFragment
                AnalyticsTracker.logger.logEvent("watched_notes_actions_click", "delisted")
                // The fragment's hasMore flag serves as the delisted-filter state here: true means
                // the filter is currently on and this click turns it off.
                val selected = fragment.hasMore
                val types = fragment.statusFilters
                if (selected) {
                    // If removing "other" fails, the click is dropped entirely: no restyle, no
                    // flag flip, nothing saved and no reload.
                    if (!fragment.removeStatusFilter("other")) {
                        return
                    }
                    fragment.binding.deListedText.setBackgroundResource(R.drawable.shape_watch_right_normal)
                    fragment.binding.deListedText.setTextColor(fragment.resources.getColor(R.color.app_main_color))
                    fragment.binding.recyclerView.scrollToPosition(0)
                } else {
                    fragment.binding.deListedText.setBackgroundResource(R.drawable.shape_watch_right_selected)
                    fragment.binding.deListedText.setTextColor(fragment.resources.getColor(R.color.color_white))
                    // The check keeps "other" from being added twice to the status filters.
                    if (!types.contains("other")) {
                        types.add("other")
                    }
                    fragment.binding.recyclerView.scrollToPosition(0)
                }
                // The old state is read before the flip and saved, so turning the filter off (true
                // to false) writes true, meaning delisted was unselected.
                val wasSelected = fragment.hasMore
                fragment.hasMore = !wasSelected
                MMKV.defaultMMKV().encode("watch_unselect_de_listed", wasSelected)
                // The reload comes last so it sees both the updated filter list and the flipped
                // flag.
                fragment.loadWatchedNotes()
            }
            else->{
                val dialog = target as MultipleWatchListMenuDialog
                val model = dialog.watchListViewModel
                AnalyticsTracker.logger.logEvent("watchlists_actions", "edit_watchlist")
                val item = model.item
                val name = item.name
                val id = item.id
                val activity = model.activity
                val callback = g_2()
                // A missing privacy value is passed to the dialog as type 0.
                val privacy = item.privacy ?: 0
                val renameDialog = RenameWatchListDialog(activity)
                renameDialog.viewModelFactory = activity
                renameDialog.requestManager = callback
                renameDialog.initialText = id
                renameDialog.originalName = name
                renameDialog.selectedType = privacy
                // The popup closes on an outside touch, draws a shadow background, is kept rather
                // than destroyed on dismiss, and ends up anchored at the bottom since the later
                // assignment overrides the null position.
                val options = PopupInfo()
                options.isDismissOnTouchOutside = true
                options.atView = null
                options.touchPoint = null
                options.popupPosition = null
                options.navigationBarColor = 0
                options.hasShadowBg = true
                options.isDestroyOnDismiss = false
                options.animationDuration = -1
                options.popupPosition = PopupPosition.Bottom
                renameDialog.popupInfo = options
                renameDialog.show()
                // The menu is dismissed only after the rename dialog is shown.
                dialog.dismiss()
            }
        }
    }
}
