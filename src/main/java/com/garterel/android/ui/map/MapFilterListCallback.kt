/*
 * Posts the received list of saved map filters, unchanged, into the model's mapFilterList
 * LiveData.
 */
package com.garterel.android.ui.map

import com.garterel.android.model.SaveMapFilter

class MapFilterListCallback(private val model: MapViewModel) : Function1<ArrayList<SaveMapFilter>, Unit> {
    override fun invoke(it: ArrayList<SaveMapFilter>) {
        model.mapFilterList.postValue(it)
    }
}
