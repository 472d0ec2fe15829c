package com.garterel.android.ui.map

import com.garterel.android.model.MapFilter

/** Observer 5 of MapReadyCallback: the map filter. */
internal class InitDataObserver5(private val activity: MapActivity) : (MapFilter) -> Unit {
    override fun invoke(value: MapFilter) {
        MapFilterHandler(activity).invoke(value)
    }
}
