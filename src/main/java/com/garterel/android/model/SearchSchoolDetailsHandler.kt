/*
 * Acts as a callback that hands each fetched school details object to the map view model's
 * schoolDetails.
 */
package com.garterel.android.model

import com.garterel.android.ui.map.MapViewModel
import com.garterel.android.model.SchoolDetails

class SearchSchoolDetailsHandler(
    private val model: MapViewModel
): (SchoolDetails) -> Unit {
    override fun invoke(it: SchoolDetails) {
        model.schoolDetails.postValue(it)
    }
}
