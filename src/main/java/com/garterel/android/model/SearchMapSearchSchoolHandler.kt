/*
 * Acts as a callback that posts each school search result into the map view model's
 * mapSearchSchool.
 */
package com.garterel.android.model

import com.garterel.android.ui.map.MapViewModel
import com.garterel.android.model.MapSearchSchool

class SearchMapSearchSchoolHandler(
    private val model: MapViewModel
): (MapSearchSchool) -> Unit {
    override fun invoke(it: MapSearchSchool) {
        model.mapSearchSchool.postValue(it)
    }
}
