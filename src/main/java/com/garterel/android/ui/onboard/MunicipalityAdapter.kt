/*
 * Binds each CustomizedMunicipalityFilter row to a multi-select LabelsView of its municipalities.
 * The row's title and select-all text come from the filter. The labels' selected state is rebuilt
 * from the items' isSelect flags. A fresh listener is attached on each bind, and it writes taps
 * back into the same filter object, so the model stays the source of truth when views are
 * recycled.
 */
package com.garterel.android.ui.onboard

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.donkingliang.labels.LabelsView
import com.garterel.android.R
import com.garterel.android.model.CustomizedMunicipalityFilter
import com.garterel.android.ui.main.MunicipalityLabelListener

class MunicipalityAdapter(layoutResId: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // The cast throws ClassCastException if the adapter holds any other item type.
        val customizedMunicipalityFilter = item as CustomizedMunicipalityFilter
        val labels = holder.getView<LabelsView>(R.id.labels)
        labels.selectType = LabelsView.SelectType.MULTI
        labels.setLabels(customizedMunicipalityFilter.list, com.google.firebase.c_2()) //设置文字
        holder.setText(R.id.tv_city_name, customizedMunicipalityFilter.title)
        if (customizedMunicipalityFilter.isSelect) {
            holder.setText(R.id.tv_select_all, "Unselect all")
        } else {
            holder.setText(R.id.tv_select_all, "Select all")
        }
        // Collects the positions of selected items, for example flags [false, true, true] give [1,
        // 2].
        var index = 0
        val mutableListOf = mutableListOf<Int>()
        customizedMunicipalityFilter.list.forEach {
            if (it.isSelect) {
                mutableListOf.add(index)
            }
            index++
        }
        labels.setSelects(mutableListOf)
        labels.setOnLabelClickListener(MunicipalityLabelListener(customizedMunicipalityFilter))
    }
}
