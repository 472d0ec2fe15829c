/*
 * Passes each school-details value to a new SchoolDetailsHandler created for the activity on every
 * change.
 */
package com.garterel.android.ui.map

import com.garterel.android.model.SchoolDetails

/** Observer 3 of MapReadyCallback: the school details. */
internal class MapSchoolDetailsObserver(private val activity: MapActivity) : (SchoolDetails) -> Unit {
    override fun invoke(value: SchoolDetails) {
        SchoolDetailsHandler(activity).invoke(value)
    }
}
