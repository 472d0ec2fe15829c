/*
 * Runs when the delete dialog is confirmed. It resets the filter view to its no-selection look,
 * removes the stored selected-filter name, and then reports the deleted filter's id, which is
 * empty when the filter had none.
 */
package com.garterel.android.ui.map.propertype

import android.content.Context
import com.garterel.android.R
import com.garterel.android.ui.map.MapFilterSelectionCallback
import com.garterel.android.views.HsAlertDialog
import com.tencent.mmkv.MMKV

/**
 * 过滤器删除确认监听器
 *
 * @property filtersView 过滤器视图
 * @property context 上下文
 * @property filterSelectionCallback 过滤器选择回调（接口）
 * @property filterId 过滤器ID
 */
class FilterDeleteConfirmListener(
    private val filtersView: MapFiltersView,
    private val context: Context,
    private val filterSelectionCallback: MapFilterSelectionCallback,
    private val filterId: String
) : HsAlertDialog.ConfirmCallback {
    override fun onSuccess() {
        filtersView.binding.filterNameText.text = "---"
        // The selection is cleared before the callback runs, so the receiver sees no selected
        // filter.
        filtersView.selectedSaveFilter = null
        filtersView.binding.filterText.setBackgroundResource(R.drawable.shape_10radius_gray_fill)
        filtersView.binding.filterText.setTextColor(context.resources.getColor(R.color.color_gray))
        val key = filtersView.getSuffixedKey("select_filter_name")
        // The key comes from getSuffixedKey with the same base name that SaveFilterNameHandler
        // writes under.
        MMKV.defaultMMKV().remove(key)
        filterSelectionCallback.onResult(filterId)
    }

}
