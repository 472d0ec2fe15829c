/*
 * Binds each saved filter's name into a list row and highlights the row whose name equals the
 * selected-filter name stored in MMKV for the current map type. Both context and mapType are
 * lateinit and must be set before the first bind, or reading them throws
 * UninitializedPropertyAccessException.
 */
package com.garterel.android.ui.map.propertype

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.model.SaveMapFilter
import com.garterel.android.ui.map.MapType
import com.tencent.mmkv.MMKV

/**
 * 已存筛选器名称列表适配器
 *
 * @param layoutResId 布局ID
 */
class FilterNameAdapter(layoutResId: Int) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {
    
    /**
     * These JvmName annotations expose the accessors on the JVM as getFilterContext and
     * setFilterContext rather than getContext and setContext.
     */
    @get:JvmName("getFilterContext") @set:JvmName("setFilterContext")
    lateinit var context: Context
    lateinit var mapType: MapType
    
    /**
     * 绑定筛选器名称条目，当前选中的筛选器高亮显示
     *
     * @param holder ViewHolder
     * @param item SaveMapFilter
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items must be SaveMapFilter; any other type fails this cast.
        val saveFilter = item as SaveMapFilter
        holder.setText(R.id.tv_filter, saveFilter.filterName)
        
        // The store is read once per bound row, so a change to the stored name shows only after
        // rows are rebound.
        if (MMKV.defaultMMKV().decodeString(getFilterKey()) == saveFilter.filterName )  {
            holder.setBackgroundResource(R.id.iv_filter, R.drawable.ic_filter_point_selected)
            holder.setTextColor(R.id.tv_filter, context.resources.getColor(R.color.app_main_color))
        } else {
            holder.setTextColor(R.id.tv_filter, context.resources.getColor(R.color.color_black))
            holder.setBackgroundResource(R.id.iv_filter, R.drawable.ic_filter_point_select)
        }
    }
    
    /**
     * 按地图类型返回已选筛选器名称的存储键
     */
    fun getFilterKey(): String {
        // Each map type has its own key, so a filter selected on the lease map does not highlight
        // on the sale map.
        return when (mapType) {
            MapType.PRECON -> "select_filter_name_precon"
            MapType.FOR_LEASE -> "select_filter_name_lease"
            MapType.FOR_SALE -> "select_filter_name_sale"
        }
    }
}
