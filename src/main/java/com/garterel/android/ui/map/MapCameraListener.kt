/*
 * One untyped reference serves two unrelated roles. Item clicks cast it to MapActivity, and
 * refreshes cast it to WatchNotesFragment. Each instance must therefore be registered only for the
 * role that matches what it holds.
 */
package com.garterel.android.ui.map

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garterel.android.R
import com.garterel.android.model.CitySummaryMunicipality
import com.garterel.android.ui.watched.WatchNotesFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class MapCameraListener(private val activity: Any?) : OnRefreshListener, OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val activity = activity as MapActivity
        val rot = adapter.data[position] as CitySummaryMunicipality
        if (view.id == R.id.ll_root) {
            // Paging resets before the municipality changes, so the reloads start on the first
            // page of the new area.
            activity.resetPage()
            activity.municipalityId = rot.municipalityId ?: ""
            // The camera moves to zoom 12 only when the row has a location, but the data reloads
            // either way.
            rot.location?.run { activity.moveCameraTo(this, 12.0) }
            activity.reloadMapData.invoke()
            activity.refreshList()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        val activity = activity as WatchNotesFragment
        (refreshLayout as SmartRefreshLayout).finishRefresh(2000)
        activity.loadWatchedNotes()
    }
}
