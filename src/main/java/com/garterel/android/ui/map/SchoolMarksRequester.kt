/*
 * Starts a new main-dispatcher coroutine for each school search it receives and runs a
 * SchoolMarksTask inside it. This lets the activity's suspending school-marks handler be reached
 * from a plain callback.
 */
package com.garterel.android.ui.map

import com.garterel.android.model.MapSearchSchool
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SchoolMarksRequester(private val activity: MapActivity) : Function1<MapSearchSchool, Unit> {
    override fun invoke(it: MapSearchSchool) {
        CoroutineScope(Dispatchers.Main).launch {
            SchoolMarksTask(activity, it).run()
        }
    }
}
