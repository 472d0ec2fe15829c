/*
 * Binds one municipality group per row: a multi-select labels view of its items, a select-all
 * caption, and the group title. On every bind, the label selection is rebuilt from each item's
 * isSelect. A fresh listener then writes label clicks back into that same model object.
 */
package com.garterel.android.ui.main

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.donkingliang.labels.LabelsView
import com.garterel.android.R
import com.garterel.android.model.CustomizedMunicipalityFilter

class MunicipalityFilterAdapter(layoutResId: Int) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {

    override fun convert(baseViewHolder: BaseViewHolder, datas: Any) {
        val data = datas as CustomizedMunicipalityFilter
        val labelsView = baseViewHolder.getView<LabelsView>(R.id.labels)
        labelsView.setSelectType(LabelsView.SelectType.MULTI)
        labelsView.setLabels(data.list, MunicipalityFilterLabelProvider())

        // The caption names the action the toggle would take, so a selected group shows "Unselect
        // all".
        if (data.isSelect) {
            baseViewHolder.setText(R.id.tv_select_all, "Unselect all")
        } else {
            baseViewHolder.setText(R.id.tv_select_all, "Select all")
        }

        // Indexes of selected items are collected in list order. For example, items that are
        // selected, unselected, selected give [0, 2].
        val selectPos = ArrayList<Int>()
        var position = 0
        for (item in data.list) {
            if (item.isSelect) {
                selectPos.add(position)
            }
            position += 1
        }
        labelsView.setSelects(selectPos)
        baseViewHolder.setText(R.id.tv_city_name, data.title)
        // The listener is replaced on each bind so clicks update the group now bound to this row.
        labelsView.setOnLabelClickListener(MunicipalityLabelListener(data))
    }
}
