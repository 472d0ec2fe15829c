/*
 * Handles a watchlist-deletion result by first posting WATCHED_MULTIPLE_WATCHLIST_CHANGED on the
 * default EventBus for any subscriber, then handing the MsgRes to the view model with postValue.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.model.MsgRes
import org.greenrobot.eventbus.EventBus

/**
 * 删除自选清单结果处理，并通知清单已变更
 */
internal class DelWatchlistResultHandler(val model: WatchedViewModel) : Function1<MsgRes, Unit> {
    override fun invoke(p1: MsgRes) {
        EventBus.getDefault().post(MessageEvent(MessageType.WATCHED_MULTIPLE_WATCHLIST_CHANGED))
        model.watchlistShareResult.postValue(p1)
    }
}
