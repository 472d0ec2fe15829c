/*
 * Resets the more-filters view to show no saved filter once a delete confirmation succeeds. It
 * also greys out the delete button and drops the stored selected filter name from MMKV, then
 * reports the deleted name.
 */
package com.garterel.android.ui.map.precon

import android.content.Context
import com.garterel.android.R
import com.garterel.android.views.HsAlertDialog
import com.tencent.mmkv.MMKV

class ClearFilterSuccessCallback(
    val view: PreconMapMoreFiltersView,
    val context: Context,
    val filterCallback: DeleteFilterCallback,
    val filterName: String,
) : HsAlertDialog.ConfirmCallback {
    override fun onSuccess() {
        view.binding.tvFilterName.text = "---"
        view.saveMapFilter = null
        view.binding.tvDeleteFilter.setBackgroundResource(R.drawable.shape_10radius_gray_fill)
        view.binding.tvDeleteFilter.setTextColor(context.resources.getColor(R.color.color_gray))
        PreconMapMoreFiltersView.getFilterNameKey()
        MMKV.defaultMMKV().remove("select_filter_name_precon")
        // Runs last, after the local state is cleared.
        filterCallback.onResult(filterName)
    }

}
