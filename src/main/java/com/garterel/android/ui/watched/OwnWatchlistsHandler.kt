/*
 * Handles the user's own watchlists: it stops the pull-to-refresh indicator, replaces the
 * fragment's item list with the new entries, and routes clicks on a row's root and menu icon to a
 * HomeItemClickListener.
 */
package com.garterel.android.ui.watched

import com.garterel.android.R
import com.garterel.android.model.MultipleWatchList
import com.garterel.android.ui.home.HomeItemClickListener

class OwnWatchlistsHandler(private val watchedFragment: MultipleWatchListFragment) : Function1<MultipleWatchList?, Unit> 
{

    override fun invoke(list: MultipleWatchList?) {
        watchedFragment.binding.refreshLayout.finishRefresh()

        val adapter = watchedFragment.adapter
        // A null list throws here, after the refresh indicator has already been finished.
        list!!
        val itemList = watchedFragment.items

        itemList.clear()
        itemList.addAll(0, list)

        adapter.addChildClickViewIds(R.id.ll_root, R.id.iv_watchlist_menu)
        
        adapter.onItemChildClickListener = HomeItemClickListener(watchedFragment, 1)
    }
}
