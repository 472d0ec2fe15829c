/*
 * Handles a pick from the saved-filters list, where the result is the chosen row's position. It
 * selects that saved filter, shows its name in the highlighted style, restores its filter into the
 * view and forwards the filter to the map callback.
 */
package com.garterel.android.ui.map.propertype

import android.content.Context
import com.garterel.android.R
import com.garterel.android.ui.map.SavedFiltersCallback
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.ResultCallback

/**
 * 过滤器选择回调
 *
 * @property filtersView 过滤器视图
 * @property context 上下文
 * @property mapFilterSelectionCallback 地图过滤选择回调
 */
class FilterSelectCallback(
    private val filtersView: MapFiltersView,
    private val context: Context,
    private val mapFilterSelectionCallback: SavedFiltersCallback
) : ResultCallback {
    override fun onResult(any: Any?) {
        // The cast sits outside the try, so a null or non-Int result throws to the caller.
        val position = any as Int
        try {
            AnalyticsTracker.sendEvent("saved_filters_select_click")
            // An out-of-range position throws here and is only printed, after the analytics event
            // has already been sent.
            filtersView.selectedSaveFilter = filtersView.savedFilters.get(position)
            val filter = filtersView.selectedSaveFilter?.filter
            filtersView.binding.filterNameText.text = filtersView.selectedSaveFilter?.filterName
            filtersView.binding.filterText.setBackgroundResource(R.drawable.shape_10radius_main_color)
            filtersView.binding.filterText.setTextColor(context.resources.getColor(R.color.app_main_color))
            // A saved entry without a filter still updates the label, but it restores nothing and
            // skips the callback.
            filter?.let {
                filtersView.restoreFilters(it)
                mapFilterSelectionCallback.onResult(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
