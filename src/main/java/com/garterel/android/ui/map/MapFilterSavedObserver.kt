/*
 * Passes each save-filter answer to a new SuccessToastHandler built for the activity.
 */
package com.garterel.android.ui.map

import com.garterel.android.model.MsgRes

/** Observer 14 of MapReadyCallback: the save-filter answer. */
internal class MapFilterSavedObserver(private val activity: MapActivity) : (MsgRes) -> Unit {
    override fun invoke(value: MsgRes) {
        SuccessToastHandler(activity).invoke(value)
    }
}
