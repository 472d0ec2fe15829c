/*
 * Asks for confirmation before deleting the saved filter currently selected in the filter view. It
 * passes that filter's id to FilterDeleteConfirmListener, which does the clearing.
 */
package com.garterel.android.ui.map.propertype

import android.content.Context
import android.view.View
import com.garterel.android.ui.map.MapFilterSelectionCallback
import com.garterel.android.views.HsAlertDialog

/**
 * 删除过滤器点击监听器
 *
 * @property filtersView 过滤器视图
 * @property context 上下文
 * @property filterSelectionCallback 过滤器选择回调
 */
class DeleteFilterClickListener(
    private val filtersView: MapFiltersView,
    private val context: Context,
    private val filterSelectionCallback: MapFilterSelectionCallback
) : View.OnClickListener {
    override fun onClick(view: View) {
        // With no saved filter selected, the click does nothing.
        val saveFilter = filtersView.selectedSaveFilter ?: return
        // A missing name shows as "---" in the message, and a missing id is passed on as an empty
        // string.
        val filterName = saveFilter.filterName ?: "---"
        val filterId = filtersView.selectedSaveFilter?.id ?: ""
        val customDialog = HsAlertDialog(
            context,
            "Delete Filter",
            "Are you sure you want to Delete filter \"$filterName\"",
            "Cancel",
            "OK",
            FilterDeleteConfirmListener(filtersView, context, filterSelectionCallback, filterId),
            true
        )
        customDialog.show()
    }
}
