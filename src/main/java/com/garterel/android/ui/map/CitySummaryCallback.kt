/*
 * Forwards each CitySummary delivered to it into the model's citySummary LiveData via postValue.
 */
package com.garterel.android.ui.map

import com.garterel.android.model.CitySummary

class CitySummaryCallback(private val model: MapViewModel) : Function1<CitySummary, Unit> {
    override fun invoke(it: CitySummary) {
        model.citySummary.postValue(it)
    }
}
