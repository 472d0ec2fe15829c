/*
 * Forwards a note-add MsgRes to the WatchedViewModel with postValue, so it may run off the main
 * thread.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.MsgRes

/**
 * 自选笔记添加结果处理
 */
internal class AddWatchNoteResultHandler(val model: WatchedViewModel) : Function1<MsgRes, Unit> {
    override fun invoke(p1: MsgRes) {
        model.watchlistDeleteResult.postValue(p1)
    }
}
