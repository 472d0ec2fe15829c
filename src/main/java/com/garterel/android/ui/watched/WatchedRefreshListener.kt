package com.garterel.android.ui.watched

import android.os.Bundle
import android.os.RemoteException
import com.google.android.gms.measurement.internal.g5_2
import t7.f_2
import app.tagmanager.preview.n_2
import v7.e_2

internal class WatchedRefreshListener(
    private val target: Any
) : e_2, g5_2 {
    override fun b(origin: String, name: String, params: Bundle, timestamp: Long) {
        try {
            (target as n_2).zze(origin, name, params, timestamp)
        } catch (e: RemoteException) {
            throw IllegalStateException(e)
        }
    }

    /**
     * Load more advances the page and fetches it. The observer appends because page is no longer
     * 1.
     */
    override fun c(refreshLayout: f_2) {
        (target as WatchedFragment).let {
            it.page = it.page + 1
            it.watchedViewModel.getTourList(it.page, it.statusFilters)
        }
    }

    /**
     * Pull to refresh restarts from page 1. The target must be a WatchedFragment.
     */
    override fun a(refreshLayout: f_2) {
        (target as WatchedFragment).loadFirstPage()
    }
}
