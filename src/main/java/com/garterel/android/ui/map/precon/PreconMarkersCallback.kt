/*
 * Passes the loaded Precon markers to the activity on the main thread.
 */
package com.garterel.android.ui.map.precon

import com.garterel.android.model.PreconMarker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles the loaded Precon markers on the main thread.
 */
class PreconMarkersCallback(private val activity: PreconMapActivity) : (List<PreconMarker>) -> Unit {
    override fun invoke(markers: List<PreconMarker>) {
        // Dispatchers.Main queues the work, so handleMapListing runs on the UI thread after invoke
        // returns, whichever thread called it.
        CoroutineScope(Dispatchers.Main).launch {
            activity.handleMapListing(markers)
        }
    }
}
