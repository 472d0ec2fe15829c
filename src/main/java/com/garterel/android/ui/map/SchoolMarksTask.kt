/*
 * Holds one school search and hands it to the activity's suspending school-marks handler when run
 * is called from a coroutine.
 */
package com.garterel.android.ui.map

import com.garterel.android.model.MapSearchSchool

internal class SchoolMarksTask(private val activity: MapActivity, private val school: MapSearchSchool) {
    suspend fun run() {
        activity.handleSchoolMarks(school)
    }
}
