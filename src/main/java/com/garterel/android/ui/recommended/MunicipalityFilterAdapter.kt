/*
 * Binds each CustomizedMunicipalityFilter row: a multi-select label group built from its list, its
 * title and a select-all caption that follows its isSelect flag. Label taps write back into the
 * same model entries through MunicipalityLabelClickListener.
 */
package com.garterel.android.ui.recommended

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.donkingliang.labels.LabelsView
import com.garterel.android.R
import com.garterel.android.model.CustomizedMunicipalityFilter

class MunicipalityFilterAdapter(layoutId: Int) : BaseQuickAdapter<Any, BaseViewHolder>(layoutId) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Unchecked cast: an item of any other type throws ClassCastException.
        item as CustomizedMunicipalityFilter
        val labels = holder.getView<LabelsView>(R.id.labels)
        labels.selectType = LabelsView.SelectType.MULTI
        labels.setLabels(
            item.list,
            MunicipalityOrMapFilterLabelProvider(0)
        )

        if (item.isSelect) {
            holder.setText(R.id.tv_select_all, "Unselect all")
        } else {
            holder.setText(R.id.tv_select_all, "Select all")
        }

        // Rebuilds the selected positions from each entry's isSelect so a recycled view shows the
        // model's state; for example, flags true, false, true give [0, 2].
        val selectedList = ArrayList<Int>()

        for ((index, it) in item.list.withIndex()) {
            if (it.isSelect) {
                selectedList.add(index)
            }
        }

        labels.setSelects(selectedList)

        holder.setText(R.id.tv_city_name, item.title)

        labels.setOnLabelClickListener(MunicipalityLabelClickListener(item))
    }

}
