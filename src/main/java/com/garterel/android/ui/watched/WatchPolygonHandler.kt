/*
 * Posts each WatchPolygon it is invoked with to the view model's watchPolygon value.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.WatchPolygon

class WatchPolygonHandler(private val viewModel: WatchedViewModel) : Function1<WatchPolygon, Unit> {
    override fun invoke(it: WatchPolygon) {
        viewModel.watchPolygon.postValue(it)
    }
}
