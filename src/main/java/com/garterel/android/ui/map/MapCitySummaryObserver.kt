/*
 * Passes each city summary to a new MapSummaryHandler created for the activity on every change.
 */
package com.garterel.android.ui.map

import com.garterel.android.model.CitySummary

/** Observer 9 of MapReadyCallback: the city summary. */
internal class MapCitySummaryObserver(private val activity: MapActivity) : (CitySummary) -> Unit {
    override fun invoke(value: CitySummary) {
        MapSummaryHandler(activity).invoke(value)
    }
}
