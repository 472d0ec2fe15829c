/*
 * Acts as a plain (CommunityFilter) -> Unit function and posts each value it receives to the view
 * model's communityFilter.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.CommunityFilter

class CommunityFilterHandler(private val viewModel: WatchedViewModel) : Function1<CommunityFilter, Unit> {
    override fun invoke(it: CommunityFilter) {
        viewModel.communityFilter.postValue(it)
    }
}
