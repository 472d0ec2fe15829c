/*
 * Posts each WatchedAreaV2 it is invoked with to the view model's watchedArea value.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.WatchedAreaV2

class WatchPolygonListHandler(private val viewModel: WatchedViewModel) : Function1<WatchedAreaV2, Unit> {
    override fun invoke(it: WatchedAreaV2) {
        viewModel.watchedArea.postValue(it)
    }
}
