/*
 * Drives the watched list's paging from the refresh layout: pull-to-refresh reloads page one, and
 * load-more advances the fragment's page and requests it with the current status filters. b casts
 * target to n_2 and forwards its four arguments to zze, rethrowing RemoteException as
 * IllegalStateException.
 */
package com.garterel.android.ui.watched

import android.os.Bundle
import android.os.RemoteException
import com.google.android.gms.measurement.internal.g5_2
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.tagmanager.preview.n_2
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

internal class WatchedRefreshListener(
    private val target: Any
) : OnRefreshLoadMoreListener, g5_2 {
    override fun b(origin: String, name: String, params: Bundle, timestamp: Long) {
        try {
            (target as n_2).zze(origin, name, params, timestamp)
        } catch (e: RemoteException) {
            throw IllegalStateException(e)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        (target as WatchedFragment).let {
            // The page is incremented before the request, so after page 1 has loaded, the next
            // request is for page 2.
            it.page = it.page + 1
            it.watchedViewModel.getTourList(it.page, it.statusFilters)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        (target as WatchedFragment).loadFirstPage()
    }
}
