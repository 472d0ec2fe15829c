/*
 * Applies the filters chosen on the filter screen. It maps the selected property type and
 * construction status ids to their positions in the activity's option lists, saves those positions
 * as comma-joined strings in the default MMKV store, then refreshes both filter views and reloads
 * the map.
 */
package com.garterel.android.ui.map.precon

import com.garterel.android.model.MapFilters
import com.garterel.android.utils.ResultCallback
import com.tencent.mmkv.MMKV

/**
 * Callback when filters are applied from the filter screen.
 * Stores the selected label indexes, refreshes the filter views and reloads the map.
 */
class FilterListener(private val activity: PreconMapActivity) : ResultCallback {
    override fun onResult(params: Any?) {
        // A null params value, or one that is not a MapFilters, makes this cast throw.
        val mapFilters = params as MapFilters
        // update the local filter
        val propertyType = mapFilters.property_type ?: mutableListOf()
        val constructionStatus = mapFilters.construction_status ?: mutableListOf()
        val labelIndex = mutableListOf<String>()
        // If no mapFilter is loaded, nothing is saved, but the views are still refreshed and the
        // map is still reloaded.
        activity.mapFilter?.let { mapFilter ->
            mapFilter.property_type_filter.forEachIndexed { i, it ->
                for (item in propertyType) {
                    // find the propertyType index in mapFilter.property_type_filter
                    if (item == it.id) {
                        // Example: with option ids a, b, c and b selected, index 1 is kept and
                        // saved as the string 1.
                        labelIndex.add("$i")
                    }
                }
            }
            mapFilter.default_filter.preconPropertyLocal = labelIndex

            val dataString = mapFilter.default_filter.preconPropertyLocal.joinToString(",")
            val mmkv: MMKV = MMKV.defaultMMKV()
            mmkv.encode("preconPropertyLabels", dataString)

            labelIndex.clear()
            mapFilter.construction_status_filter.forEachIndexed { i, it ->
                for (item in constructionStatus) {
                    if (item == it.id) {
                        labelIndex.add("$i")
                    }
                }
            }

            mapFilter.default_filter.preconConstructionStatusLocal = labelIndex
            val dataString2 = mapFilter.default_filter.preconConstructionStatusLocal.joinToString(",")
            MMKV.defaultMMKV().encode("preconConstrutionStatusLabels", dataString2)
        }
        // update the UI
        activity.propertyTypeFilterView!!.refreshLabels()
        activity.constructionStatusFilterView!!.updateSelectionLabel()

        activity.reloadMapData()
    }
}
