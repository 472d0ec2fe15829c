package com.garterel.android.ui.map

import com.garterel.android.model.MapFilter

/** Observer 5 of MapReadyCallback: the map filter. */
internal class MapFilterObserver(private val activity: MapActivity) : (MapFilter) -> Unit {
    override fun invoke(value: MapFilter) {
        MapFilterHandler(activity).invoke(value)
    }
}
