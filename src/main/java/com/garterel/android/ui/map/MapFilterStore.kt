/*
 * When performed, reapplies the current filters and then notifies listeners.
 */
package com.garterel.android.ui.map

import com.garterel.android.utils.Action

class MapFilterStore(private val activity: MapActivity) : Action, MapFiltersCallback {
    override fun perform() {
        activity.updateFilters()
        activity.onFiltersChanged.invoke()
    }
}
