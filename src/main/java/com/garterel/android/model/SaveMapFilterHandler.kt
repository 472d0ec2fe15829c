/*
 * Passes each received message result to the map view model by posting it to messageEvent.
 */
package com.garterel.android.model

import com.garterel.android.ui.map.MapViewModel
import com.garterel.android.model.MsgRes

class SaveMapFilterHandler(
    private val model: MapViewModel
): (MsgRes) -> Unit {
    override fun invoke(it: MsgRes) {
        model.messageEvent.postValue(it)
    }
}
