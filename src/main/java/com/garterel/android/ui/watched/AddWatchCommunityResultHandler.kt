/*
 * Pushes a community-add MsgRes into WatchedViewModel via postValue, which delivers it on the main
 * thread.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.MsgRes

/**
 * 自选小区添加结果处理
 */
internal class AddWatchCommunityResultHandler(val model: WatchedViewModel) : Function1<MsgRes, Unit> {
    override fun invoke(p1: MsgRes) {
        model.watchlistAddListingResult.postValue(p1)
    }
}
