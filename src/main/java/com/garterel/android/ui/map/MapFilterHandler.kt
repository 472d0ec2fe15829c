/*
 * Forwards each map filter it receives, unchanged, to the activity to apply.
 */
package com.garterel.android.ui.map

import com.garterel.android.model.MapFilter

internal class MapFilterHandler(private val activity: MapActivity) : Function1<MapFilter, Unit> {
    override fun invoke(filter: MapFilter) {
        activity.applyMapFilter(filter)
    }
}
