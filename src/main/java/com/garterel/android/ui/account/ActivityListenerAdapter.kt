/*
 * Routes three unrelated callbacks through one object whose host is held untyped and cast on each
 * call: pull-to-refresh expects a WatchedAreasFragment, a picker selection expects a
 * ChangeAccountActivity, and an item-child click expects a PreconMapActivity. An instance must be
 * registered only for the callback that matches its host, since any other call throws a
 * ClassCastException at the cast.
 */
package com.garterel.android.ui.account

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.garterel.android.R
import com.garterel.android.model.InitApp
import com.garterel.android.model.Precon
import com.garterel.android.ui.map.precon.PreconMapActivity
import com.garterel.android.ui.watched.WatchedAreasFragment
import com.garterel.android.ui.webview.WebViewLauncher
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.ImpressionManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lxj.xpopup.interfaces.OnSelectListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import storage.KeyValueStore

class ActivityListenerAdapter(val v: Any): OnRefreshListener, OnItemChildClickListener, OnSelectListener {
    override fun onRefresh(it: RefreshLayout) {
        val self = v as WatchedAreasFragment
        (it as SmartRefreshLayout).finishRefresh(2000)
        self.loadWatchedAreas()
    }

    override fun onSelect(it: Int, text: String) {
        val self = v as ChangeAccountActivity
        val pos: Int = it
        // The selected index picks the entry from the host's countryCodes list, so it must be
        // within that list's range.
        self.binding.tvCountryCode.text = self.countryCodes[pos].countrycode
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val self = v as PreconMapActivity
        val pos = position
        val item = adapter.data[pos]
        val data = item as Precon
        if (view.id == R.id.rl) {
            // The impression key and the analytics event both use the 1-based position, so the row
            // at index 0 is recorded as 1.
            val triggeredImp = ImpressionManager.getInstance().get(
                ImpressionManager.buildKey(pos + 1, data.id_project, "precon_map")
            )
            val init = Gson().fromJson(KeyValueStore.getString("init_app", "key", "init_app"), InitApp::class.java)
            // The safe call also covers a null parse result, which skips location collection.
            if (init?.collectLocation == 1) {
                self.collectUserLocation()
            }
            AnalyticsTracker.logger.logPreviewClick("precon_map", pos + 1, data.id_project, triggeredImp?.id)
            WebViewLauncher.openPrecon(self, data.id_project, "preconmap")
        }
    }
}
