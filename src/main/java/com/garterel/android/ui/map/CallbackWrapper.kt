/*
 * Routes three unrelated callbacks to one target object, casting the target to whichever type each
 * callback needs.
 */
package com.garterel.android.ui.map

import com.garterel.android.ui.watched.WatchedCommunityFragment
import com.garterel.android.views.HSPageControlView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import logging.Logger2
import okhttp3.EventListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import okhttp3.Call

class CallbackWrapper
// target 为回调作用的对象：MapActivity、WatchedCommunityFragment 或 EventListener
    (val target: Any) :
    HSPageControlView.PageChangeListener, OnRefreshListener, EventListener.Factory {
    // The target is cast to MapActivity, so any other target throws ClassCastException; the page
    // is stored before showListMode so the list uses it.
    override fun onPageSelected(pageControl: HSPageControlView, page: Int) {
        val activity = target as MapActivity
        Logger2.log(".....")
        activity.currentPage = page
        activity.showListMode()
    }

    override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        val fragment = target as WatchedCommunityFragment
        val stock = refreshLayout as SmartRefreshLayout
        // The refresh animation is told to end after 2000 ms, while the reload below starts at
        // once.
        stock.finishRefresh(2000)
        fragment.loadWatchCommunities()
    }

    // Returns the target itself for every call, so all calls share one listener.
    override fun create(call: Call): EventListener {
        return target as EventListener
    }
}
