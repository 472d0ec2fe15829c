/*
 * Bottom popup that lets the user pick watchlists for one listing and reports the chosen ids
 * through a WatchListSelectionCallback. onCreate fills a MultipleWatchAdapter from watchLists and
 * wires the save, cancel and new-watchlist rows to click listener objects. saveWatchLists is the
 * path that reports a selection: it can prepend a new list, collects every entry whose is_watched
 * is 1, and calls onSave. It then clears the callback, so only the first successful save is
 * delivered.
 */
package com.garterel.android.views

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garterel.android.R
import com.garterel.android.model.MultipleWatchList
import com.garterel.android.ui.account.AccountSelectClickListener
import com.garterel.android.ui.account.WatchListClickListener
import com.garterel.android.ui.home.HomeClickListener
import com.garterel.android.ui.watched.MultipleWatchAdapter
import com.garterel.android.utils.AnalyticsTracker
import com.lxj.xpopup.core.BottomPopupView

class SelectWatchListDialog(
    val idListing: String,
    ml_num: String,
    val watchLists: MultipleWatchList?,
    context: Context,
    cb: WatchListSelectionCallback
) : BottomPopupView(context) {
    var callback: WatchListSelectionCallback? = cb
    val mlNum: String = ml_num

    fun saveWatchLists(watchList: MultipleWatchList?) {
        // A null or empty argument, or a callback already cleared by an earlier save, ends the
        // call without reporting anything.
        if (watchList == null || callback == null || watchList.size == 0) {
            return
        }

        // Only the first element of the argument is used: it is marked watched and inserted at the
        // front of watchLists, so it is counted among the selected ids. Because the adapter was
        // given watchLists in onCreate, whether it shows the new entry depends on whether it holds
        // the same list.
        watchList[0].is_watched = 1
        watchLists?.add(0,
            watchList[0]
        )
        val selectIds = ArrayList<String>()
        selectIds.clear()
        // The ids are gathered in list order, so the prepended entry comes first. If watchLists is
        // null, onSave is still called, with an empty list.
        watchLists?.forEach {
            if (it.is_watched == 1) {
                selectIds.add(it.id)
            }
        }
        
        callback?.onSave(idListing, mlNum, selectIds)
        // Clearing the callback makes any later call return early at the null check.
        callback = null
    }

    lateinit var adapter: MultipleWatchAdapter
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_watch_list
    }

    override fun onCreate() {
        val rv: RecyclerView = findViewById(R.id.rv)

        adapter = MultipleWatchAdapter(R.layout.item_select_watch_list)
        rv.setLayoutManager(LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false))
        rv.setAdapter(adapter)

        // The adapter data is cleared before filling so that only the entries from watchLists are
        // listed.
        adapter.data.clear()
        watchLists?.let { adapter.addData(it) }
        
        val tvSave: TextView = findViewById(R.id.tv_watchlist_save)
        tvSave.setOnClickListener(AccountSelectClickListener(this, 2))
        val tvCancel: TextView = findViewById(R.id.tv_watchlist_cancel)
        tvCancel.setOnClickListener(HomeClickListener(this, 4))
        val tvNew: View = findViewById(R.id.rl_new_watchlist)
        tvNew.setOnClickListener(WatchListClickListener(this, 8))

        AnalyticsTracker.logEvent("watch_listing_click", "show_watchlist")
    }

    interface WatchListSelectionCallback {
        fun onSave(idListing: String, mlNum: String, selectIds: ArrayList<String>)
        fun onCancel()
    }

    companion object {
        const val NO_VALUE = 0
    }
}
