/*
 * Sends a tap on the add-watch control to the view model for the selected house type and
 * community.
 */
package com.garterel.android.ui.watched

import android.view.View
import com.garterel.android.network.launchRequest

class AddWatchCommunityClickListener(private val activity: AddWatchCommunityActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // -1 means no community is selected yet, so the tap does nothing.
        if (activity.communityId != -1) {
            activity.watchedViewModel.addWatchCommunity(activity.houseTypeId, activity.communityId)
        }
    }
}
