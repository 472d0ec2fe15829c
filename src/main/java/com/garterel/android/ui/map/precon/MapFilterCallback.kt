package com.garterel.android.ui.map.precon

import com.garterel.android.model.PreconMapFilter

/**
 * Hands a loaded map filter to the activity.
 */
class MapFilterCallback(private val activity: PreconMapActivity) : (PreconMapFilter) -> Unit {
    /**
     * Passes each loaded filter unchanged to the activity.
     */
    override fun invoke(mapFilter: PreconMapFilter) {
        activity.applyMapFilter(mapFilter)
    }
}
