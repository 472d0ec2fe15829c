/*
 * Passes each map listing to the activity's handleMapListing inside a coroutine on the main
 * dispatcher, so handling happens on the main thread.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.MapList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AddWatchCommunityActivityInitData4(
    private val activity: AddWatchCommunityActivity,
) : (MapList) -> Unit {
    override fun invoke(mapList: MapList) {
        CoroutineScope(Dispatchers.Main).launch {
            activity.handleMapListing(mapList)
        }
    }
}
