/*
 * Serves two callers through one owner: a row tap in the search results opens a listing, and
 * pull-to-refresh reloads a watched list. Each callback casts owner to the type it needs. Owner
 * must be a SearchActivity for item taps and a WatchedRecentFragment for refresh, or the cast
 * throws.
 */
package com.garterel.android.ui.search

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garterel.android.R
import com.garterel.android.model.House
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.ui.watched.WatchedRecentFragment
import com.garterel.android.ui.webview.WebViewLauncher
import com.garterel.android.utils.AnalyticsTracker
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.EventBus

class HouseItemClickListener(val owner: Any) : OnItemChildClickListener, OnRefreshListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val activity = owner as SearchActivity
        // Only taps on the ll child react. History is saved before the listing opens, and the
        // boundary-removal event is posted after it.
        if (view.id == R.id.ll) {
            AnalyticsTracker.logEvent("preview_click", "search")
            activity.saveSearchHistory()
            val house = adapter.data[position] as House
            WebViewLauncher.openListing(
                activity, house.id_listing,
                house.seo_suffix
            )
            EventBus.getDefault().post(MessageEvent(MessageType.REMOVE_COMMUNITY_BOUNDARIES))
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        val fragment = owner as WatchedRecentFragment
        (refreshLayout as SmartRefreshLayout).finishRefresh(2000)
        fragment.loadData()
    }

}
