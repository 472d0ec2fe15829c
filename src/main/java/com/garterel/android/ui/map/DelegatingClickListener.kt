/*
 * Bridges two list callbacks to different screens, casting the one target to whichever screen the
 * triggered callback expects. Pull-to-refresh treats it as a WatchedFragment, and item-child
 * clicks treat it as a MapActivity, so the wrong kind of target fails with a cast exception.
 */
package com.garterel.android.ui.map

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garterel.android.ui.watched.WatchedFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.chad.library.adapter.base.listener.OnItemChildClickListener

class DelegatingClickListener(private val target: Any) : OnItemChildClickListener, OnRefreshListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        val fragment = target as WatchedFragment
        (refreshLayout as SmartRefreshLayout).finishRefresh(2000)
        fragment.loadFirstPage()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val activity = target as MapActivity
        activity.onHouseChildClick(position, view, adapter)
    }
}
