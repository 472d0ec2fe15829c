/*
 * Runs after the delay posted by MarkerClickListener and launches a coroutine on the main
 * dispatcher, so the activity's marker handler runs on the main thread.
 */
package com.garterel.android.ui.map.agent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.maplibre.android.annotations.Marker

class MarkerClickRunnable(private val activity: AgentExperienceMapActivity, private val marker: Marker) : Runnable {
    override fun run() {
        CoroutineScope(Dispatchers.Main).launch {
            this@MarkerClickRunnable.activity.handleMarkerOnclick(marker)
        }
    }
}
