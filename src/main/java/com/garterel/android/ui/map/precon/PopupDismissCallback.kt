/*
 * Dismisses the filter popup and reloads the map; the result argument is never read.
 */
package com.garterel.android.ui.map.precon

import com.garterel.android.utils.ResultCallback

class PopupDismissCallback(val activity: PreconMapActivity) : ResultCallback {
    override fun onResult(any: Any?) {
        activity.popWindowFilter.dismiss()
        activity.reloadMapData.invoke()
    }

}
