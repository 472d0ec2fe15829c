/*
 * Applies one page of toured watchlist results to the fragment. An optional message becomes the
 * adapter's empty view. Load-more finishes, and paging stops once a page holds fewer than 20
 * entries. Entries are collected in the fragment's selectedItems and pushed to the adapter, and
 * child clicks go to a WatchedItemClickListener.
 */
package com.garterel.android.ui.watched

import android.widget.LinearLayout
import android.widget.TextView
import com.garterel.android.R
import com.garterel.android.model.TourWatchList

class TourWatchListHandler(private val fragment: WatchedFragment) : Function1<TourWatchList, Unit> {
    

    override fun invoke(list: TourWatchList) {
        val message = list.message
        if (message != null) {
            val view = fragment.layoutInflater.inflate(R.layout.empty_watch_toured, null, false)
            val tv = view.findViewById<TextView>(R.id.tv_empty_watch_notes)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_empty_watch_notes))
            val root = view as LinearLayout
            tv.text = message
            fragment.listAdapter.setEmptyView(root)
        }

        // A page of 19 entries marks the end of data, while a full page of 20 leaves loading more
        // enabled.
        fragment.binding.refreshLayout.finishLoadMore(0, true, list.list.size < 20)
        fragment.binding.refreshLayout.setNoMoreData(list.list.size < 20)

        var dataList = list.list
        val adapter = fragment.listAdapter
        var allList = fragment.selectedItems
        adapter.dataLoaded = true
        // The first page replaces the collected items
        if (fragment.page == 1) {
            allList.clear()
        }
        allList.addAll(dataList)
        adapter.setList(allList)
        adapter.onItemChildClickListener = WatchedItemClickListener(fragment)
    }
}
