package com.google.android.datatransport.runtime.dagger.internal

import com.garterel.android.ui.watched.WatchNotesFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

/**
 * The app's own load-more listener (an R8 merge that landed in this package): the Notes tab asks
 * for its next page with the same status filters.
 */
class c_2(private val target: Any) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val fragment = target as WatchNotesFragment
        fragment.page = fragment.page + 1
        fragment.watchedViewModel.getNoteList(fragment.page, fragment.statusFilters)
    }
}
