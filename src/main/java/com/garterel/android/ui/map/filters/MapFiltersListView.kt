package com.garterel.android.ui.map.filters

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.garterel.android.R
import com.garterel.android.model.SaveMapFilter
import com.garterel.android.ui.map.MapType
import com.garterel.android.ui.map.propertype.FilterNameAdapter
import com.garterel.android.utils.ResultCallback
import com.lxj.xpopup.core.AttachPopupView
import com.tencent.mmkv.MMKV

/**
 * The list of saved filters of one map type, shown under the filter name. A tap remembers the
 * name as the selected one, reports the position to the select listener and closes the list.
 */
class MapFiltersListView(context: Context, private val mapType: MapType) : AttachPopupView(context) {

    val adapter = FilterNameAdapter(R.layout.item_map_filter).also {
        it.context = context
        it.mapType = mapType
    }
    private var selectListener: ResultCallback? = null

    override fun getImplLayoutId(): Int = R.layout.popwindow_map_filters_list

    override fun onCreate() {
        val list = findViewById<RecyclerView>(R.id.rv_filters)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        adapter.addChildClickViewIds(R.id.rl)
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: android.view.View, position: Int) {
                val filter = adapter.data[position] as SaveMapFilter
                MMKV.defaultMMKV().encode(this@MapFiltersListView.adapter.getFilterKey(), filter.filterName)
                this@MapFiltersListView.adapter.notifyDataSetChanged()
                selectListener?.onResult(position)
                dismiss()
            }
        })
    }

    fun setData(filters: List<SaveMapFilter>) {
        adapter.setList(filters)
    }

    fun setSelectClickListener(listener: ResultCallback) {
        selectListener = listener
    }
}
