package com.garterel.android.ui.map

import com.garterel.android.model.MapList

/** Observer 2 of MapReadyCallback: the nearby sold markers. */
internal class NearbySoldMarkersObserver(private val activity: MapActivity) : (MapList) -> Unit {
    override fun invoke(value: MapList) {
        NearByListObserver(activity).invoke(value)
    }
}
