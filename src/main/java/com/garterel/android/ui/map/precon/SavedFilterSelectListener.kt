/*
 * Applies the saved filter at the chosen list position. It records that filter as the selection,
 * shows its name, styles the delete button as active, loads its values into the view, and passes
 * them to the listener.
 */
package com.garterel.android.ui.map.precon

import android.content.Context
import com.garterel.android.R
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.ResultCallback

class SavedFilterSelectListener(
    private val filtersView: PreconMapMoreFiltersView,
    private val context: Context,
    private val callback: FilterListener
) : ResultCallback {
    override fun onResult(any: Any?) {
        // The result must be an Int position; any other type throws here, outside the try.
        val position = any as Int
        try {
            AnalyticsTracker.logEvent2("saved_filters_select_click")
            // An out-of-range position throws inside the try and is only printed, leaving the view
            // unchanged.
            filtersView.saveMapFilter = filtersView.savedFilters[position]
            val filter = filtersView.saveMapFilter?.filter
            filtersView.binding.tvFilterName.text = filtersView.saveMapFilter?.filterName
            filtersView.binding.tvDeleteFilter.setBackgroundResource(R.drawable.shape_10radius_main_color)
            filtersView.binding.tvDeleteFilter.setTextColor(context.resources.getColor(R.color.app_main_color))
            // If the saved entry has no filter, only the name and button change and the listener
            // is not called.
            filter?.let { sf ->
                filtersView.saveFilters(sf)
                callback.onResult(sf)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
