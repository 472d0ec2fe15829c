/*
 * Pushes a polygon-deletion MsgRes into WatchedViewModel's watchedAreaSaveResult via postValue,
 * for main-thread observers.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.MsgRes

/**
 * 删除自选区域结果处理
 */
internal class DeletePolygonResultHandler(val model: WatchedViewModel) : Function1<MsgRes, Unit> {
    override fun invoke(p1: MsgRes) {
        model.watchedAreaSaveResult.postValue(p1)
    }
}
