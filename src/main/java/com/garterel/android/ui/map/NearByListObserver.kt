/*
 * Logs each nearby-listings update and passes it to the activity's handleNearByList inside a
 * coroutine launched on the main dispatcher, so that handling runs on the UI thread.
 */
package com.garterel.android.ui.map

import com.garterel.android.model.MapList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2

internal class NearByListObserver(private val activity: MapActivity) : (MapList) -> Unit {
    override fun invoke(nearbyList: MapList) {
        Logger2.log("mapNearByList observer $nearbyList")
        CoroutineScope(Dispatchers.Main).launch {
            activity.handleNearByList(nearbyList)
        }
    }
}
