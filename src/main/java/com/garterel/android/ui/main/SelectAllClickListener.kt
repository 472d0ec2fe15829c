/*
 * Supplies label text for filter items and handles the select-all toggle on a municipality row.
 */
package com.garterel.android.ui.main

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import android.widget.TextView
import com.donkingliang.labels.LabelsView
import com.garterel.android.R
import com.garterel.android.model.CustomizedMunicipalityFilter
import com.garterel.android.model.MapFilterIdName
import com.chad.library.adapter.base.listener.OnItemChildClickListener

class SelectAllClickListener : OnItemChildClickListener, LabelsView.LabelTextProvider<Any?> {

    override fun getLabelText(label: TextView?, position: Int, item: Any?): String {
        // Items must be MapFilterIdName; the label shows its name.
        return (item as MapFilterIdName).name
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.tv_select_all) {
            val data = adapter.data[position] as CustomizedMunicipalityFilter
            // The group flag is flipped and copied to every item, so a partly selected group
            // becomes fully selected or fully cleared. The row is then rebound so its labels and
            // caption match.
            data.isSelect = !data.isSelect
            for (item in data.list) {
                item.isSelect = data.isSelect
            }
            adapter.notifyItemChanged(position)
        }
    }
}
