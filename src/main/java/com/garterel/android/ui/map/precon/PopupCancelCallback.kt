/*
 * Closes the activity's filter popup, then reloads the map data, ignoring the passed result.
 */
package com.garterel.android.ui.map.precon

import com.garterel.android.utils.ResultCallback

class PopupCancelCallback(val activity: PreconMapActivity) : ResultCallback {
    override fun onResult(name: Any?) {
        activity.popWindowFilter.dismiss()
        activity.reloadMapData.invoke()
    }
}
