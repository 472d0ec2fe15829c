/*
 * Deletes the saved filter whose String id it receives, through the activity's view model.
 */
package com.garterel.android.ui.map.precon

import com.garterel.android.utils.ResultCallback

class DeleteFilterCallback(
    private val activity: PreconMapActivity
) : ResultCallback {
    override fun onResult(any: Any?) {
        val id = any as String

        activity.mapViewModel.deleteMapFilterById(id)
    }
}
