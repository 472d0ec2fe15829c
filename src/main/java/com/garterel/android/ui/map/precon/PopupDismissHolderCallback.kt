/*
 * Dismisses the filter popup and reloads the map; activity must be set to a PreconMapActivity
 * before onResult, or the cast throws.
 */
package com.garterel.android.ui.map.precon

import com.garterel.android.utils.ResultCallback

class PopupDismissHolderCallback : ResultCallback {
    var activity: Any? = null
    override fun onResult(any: Any?) {
        val mapActivity = activity as PreconMapActivity
        mapActivity.popWindowFilter.dismiss()
        mapActivity.reloadMapData.invoke()
    }
}
