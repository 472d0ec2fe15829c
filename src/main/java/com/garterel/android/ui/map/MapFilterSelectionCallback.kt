/*
 * Deletes the saved map filter whose id arrives as a String result.
 */
package com.garterel.android.ui.map

import com.garterel.android.utils.ResultCallback

class MapFilterSelectionCallback(private val activity: MapActivity) : ResultCallback {
    override fun onResult(any: Any?) {
        val id = any as String
        activity.mapViewModel.deleteMapFilterById(id)
    }
}
