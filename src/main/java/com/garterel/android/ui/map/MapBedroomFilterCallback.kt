/*
 * Closes the map's filter popup on any result, ignoring the value passed.
 */
package com.garterel.android.ui.map

import com.garterel.android.utils.ResultCallback

class MapBedroomFilterCallback(private val activity: MapActivity) : ResultCallback {
    override fun onResult(any: Any?) {
        activity.popWindowFilter.dismiss()
    }
}
