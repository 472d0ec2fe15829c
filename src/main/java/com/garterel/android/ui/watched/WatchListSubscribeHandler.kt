/*
 * Posts each MultipleWatchList it is invoked with to the view model's multipleWatchLists value.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.MultipleWatchList

class WatchListSubscribeHandler(private val viewModel: WatchedViewModel) : Function1<MultipleWatchList, Unit> {
    override fun invoke(it: MultipleWatchList) {
        viewModel.multipleWatchLists.postValue(it)
    }
}
