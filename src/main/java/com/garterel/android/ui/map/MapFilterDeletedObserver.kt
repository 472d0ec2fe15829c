/*
 * Passes each delete-filter answer to a new DeleteToastHandler built for the activity.
 */
package com.garterel.android.ui.map

import com.garterel.android.model.MsgRes

/** Observer 16 of MapReadyCallback: the delete-filter answer. */
internal class MapFilterDeletedObserver(private val activity: MapActivity) : (MsgRes) -> Unit {
    override fun invoke(value: MsgRes) {
        DeleteToastHandler(activity).invoke(value)
    }
}
