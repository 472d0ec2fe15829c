package com.garterel.android.ui.account

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.garterel.android.ui.map.precon.PreconMapActivity

/**
 * A tap on a project card of the pre-construction map opens the project's page; the work is the
 * card branch of ActivityListenerAdapter.
 */
class PreconPreviewItemClickListener(private val activity: PreconMapActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        ActivityListenerAdapter(activity).onItemChildClick(adapter, view, position)
    }
}
