/*
 * Passes each school-marker search result to a new SchoolMarksRequester created for the activity
 * on every change.
 */
package com.garterel.android.ui.map

import com.garterel.android.model.MapSearchSchool

/** Observer 4 of MapReadyCallback: the school markers. */
internal class MapSchoolMarkersObserver(private val activity: MapActivity) : (MapSearchSchool) -> Unit {
    override fun invoke(value: MapSearchSchool) {
        SchoolMarksRequester(activity).invoke(value)
    }
}
