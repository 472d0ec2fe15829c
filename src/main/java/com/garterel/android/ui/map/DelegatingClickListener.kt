package com.garterel.android.ui.map

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garterel.android.ui.watched.WatchedFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * target must be a WatchedFragment for refresh and a MapActivity for item clicks; any other type
 * throws ClassCastException.
 */
class DelegatingClickListener(private val target: Any) : adapterlistener.ItemClickListener, refreshlistener.OnItemSelectedListener {

    override fun onRefresh(refreshLayout: refreshlayout.RefreshLayout) {
        val fragment = target as WatchedFragment
        (refreshLayout as SmartRefreshLayout).p(2000)
        fragment.loadFirstPage()
    }

    override fun onItemClick(position: Int, view: View, adapter: BaseQuickAdapter<*, *>) {
        val activity = target as MapActivity
        activity.onListItemChildClick(position, view, adapter)
    }
}
