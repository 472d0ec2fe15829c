package com.garterel.android.ui.map


/** Observer 8 of MapReadyCallback: the list request without data. */
internal class MapNoListingsObserver(private val activity: MapActivity) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        ClearListingsHandler(activity).invoke(value)
    }
}
