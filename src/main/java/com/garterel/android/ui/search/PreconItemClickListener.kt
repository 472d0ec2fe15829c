/*
 * Handles taps in SearchActivity's pre-construction results. A tap on the ll child logs an
 * analytics event, saves the search history, then opens the tapped Precon's project page.
 */
package com.garterel.android.ui.search

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garterel.android.R
import com.garterel.android.model.Precon
import com.garterel.android.ui.webview.WebViewLauncher
import com.garterel.android.utils.AnalyticsTracker
import com.chad.library.adapter.base.listener.OnItemChildClickListener

class PreconItemClickListener(private val activity: SearchActivity) : OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (view.id == R.id.ll) {
            AnalyticsTracker.logEvent("preview_click", "precon_search")
            activity.saveSearchHistory()
            // position indexes the adapter's data directly, so it must fall within the current
            // list.
            val precon = adapter.data[position] as Precon
            WebViewLauncher.openPrecon(activity, precon.id_project, "")
        }
    }

}
