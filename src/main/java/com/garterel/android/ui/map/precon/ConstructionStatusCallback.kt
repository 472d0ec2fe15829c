/*
 * Updates the activity's construction-status chip from the selected statuses, then reloads the map
 * data.
 */
package com.garterel.android.ui.map.precon

import android.view.View
import com.garterel.android.model.ConstructionStatusFilter
import com.garterel.android.utils.ResultCallback

class ConstructionStatusCallback(val activity: PreconMapActivity) : ResultCallback {
    override fun onResult(name: Any?) {
        // The unchecked cast expects a non-empty list of ConstructionStatusFilter, because index 0
        // throws on an empty one.
        val selectedStatus = name as List<ConstructionStatusFilter>
        activity.binding.tvConstructionStatus.text = selectedStatus[0].name
        if (selectedStatus.size > 1) { // 多个选中项
            activity.binding.tvConstructionStatusCount.visibility = View.VISIBLE
            // For example, three selected statuses show the first name plus "2+".
            activity.binding.tvConstructionStatusCount.text = "${selectedStatus!!.size - 1}+"
        } else {
            activity.binding.tvConstructionStatusCount.visibility = View.GONE
            activity.binding.tvConstructionStatusCount.text = ""
        }
        activity.reloadMapData.invoke()
    }

}
