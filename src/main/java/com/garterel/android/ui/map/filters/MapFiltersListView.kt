/*
 * An attach popup that lists one map type's saved filters. setData keeps the list in filterItems
 * and shows it through filterAdapter. Taps on a row's ll view go to MapFiltersItemClickListener,
 * and a selected name is written to MMKV under the adapter's filter key.
 */
package com.garterel.android.ui.map.filters

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.filters.MapFiltersItemClickListener
import com.garterel.android.R
import com.garterel.android.model.SaveMapFilter
import com.garterel.android.ui.map.MapType
import com.garterel.android.ui.map.propertype.FilterNameAdapter
import com.garterel.android.utils.ResultCallback
import com.lxj.xpopup.core.AttachPopupView
import com.tencent.mmkv.MMKV

/**
 * The list of saved filters of one map type, shown under the filter name. A tap remembers the
 * name as the selected one, reports the position to the result callback and closes the list.
 */
class MapFiltersListView(context: Context, private val mapType: MapType) : AttachPopupView(context) {

    /**
     * Created together with the popup, so setData works even before onCreate binds the adapter to
     * the RecyclerView.
     */
    val filterAdapter = FilterNameAdapter(R.layout.item_map_saved_filter).also {
        it.context = context
        it.mapType = mapType
    }
    val adapter: FilterNameAdapter get() = filterAdapter
    var filterItems: List<SaveMapFilter> = emptyList()
    var resultCallback: ResultCallback? = null

    override fun getImplLayoutId(): Int = R.layout.popwindow_map_filters_list

    override fun onCreate() {
        val list = findViewById<RecyclerView>(R.id.rv_filters)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = filterAdapter
        // Child clicks are enabled only for each row's ll view.
        filterAdapter.addChildClickViewIds(R.id.ll)
        filterAdapter.setOnItemChildClickListener(MapFiltersItemClickListener(this))
    }

    fun setData(filters: List<SaveMapFilter>) {
        filterItems = filters
        filterAdapter.setList(filters)
    }

    fun setSelectClickListener(listener: ResultCallback) {
        resultCallback = listener
    }

    fun setSelectFilterByFilterName(name: String) {
        // Only writes the default MMKV store; the adapter is not notified, so the rows are not
        // redrawn.
        MMKV.defaultMMKV().encode(filterAdapter.getFilterKey(), name)
    }

    /**
     * Only dismisses the popup; the data is left unchanged.
     */
    fun refreshFilters() {
        dismiss()
    }
}
