/*
 * On confirm, asks the fragment's watchedViewModel to remove the watch on the given community,
 * using its house type and id.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.Community
import com.garterel.android.views.HsAlertDialog

class CommunityRemoveListener(
    val fragment: WatchedCommunityFragment,
    val community: Community
) : HsAlertDialog.ConfirmCallback {
    override fun onSuccess() {
        fragment.watchedViewModel.removeCommunityWatch(community.house_type, community.id)
    }
}
