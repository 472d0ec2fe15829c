/*
 * Posts each WatchCommunity it is invoked with to the view model's watchCommunity value.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.WatchCommunity

class WatchCommunityHandler(private val viewModel: WatchedViewModel) : Function1<WatchCommunity, Unit> {
    override fun invoke(it: WatchCommunity) {
        viewModel.watchCommunity.postValue(it)
    }
}
