/*
 * Forwards a delete answer (MsgRes) into the model's deleteResult LiveData via postValue.
 */
package com.garterel.android.ui.map

import com.garterel.android.model.MsgRes

class DeleteMapFilterByIdCallback(private val model: MapViewModel) : Function1<MsgRes, Unit> {
    override fun invoke(it: MsgRes) {
        model.deleteResult.postValue(it)
    }
}
