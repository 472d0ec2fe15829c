/*
 * Treats the completion-year labels as a multi-select in which the first label means all years. It
 * copies the selected ids into the filter view, stores the selected positions, and then triggers
 * the callback.
 */
package com.garterel.android.ui.map.precon

import android.widget.TextView
import com.donkingliang.labels.LabelsView
import com.garterel.android.model.EstCompletionYearFilter
import com.tencent.mmkv.MMKV

class EstCompletionYearLabelListener(
    private val labels: LabelsView,
    private val filtersView: PreconMapMoreFiltersView,
    private val callback: ContextProviderCallback
) : LabelsView.OnLabelClickListener {
    override fun onLabelClick(label: TextView?, data: Any?, position: Int) {
        // Tapping the first label makes it the only selection; tapping any other label deselects
        // the first one.
        if (position == 0) {
            labels.setSelects(0)
        } else {
            val selects = labels.selectLabels
            selects.remove(0)
            labels.setSelects(selects)
        }
        var selects = labels.getSelectLabelDatas<Any>()
        // An empty selection falls back to the first label, so at least one label stays selected.
        if (selects.size == 0) {
            labels.clearAllSelect()
            labels.setSelects(0)
            selects = labels.getSelectLabelDatas<Any>()
        }
        // Selecting every year except the first label is the same as selecting the first label
        if ((selects.size - 1) == (labels.getLabels<Any>().size - 2)) {
            labels.setSelects(0)
            selects = labels.getSelectLabelDatas<Any>()
        }
        // The ids come from each label's EstCompletionYearFilter data; with the first label
        // selected, the list holds only its id.
        filtersView.selectedEstCompletionYears?.clear()
        for (t in selects) {
            filtersView.selectedEstCompletionYears?.add((t as EstCompletionYearFilter).id)
        }
        // Positions are stored as a comma list without spaces, so [1, 3] becomes "1,3".
        MMKV.defaultMMKV().encode(
            "PreconMapFilterLayout_V2labelsEstCompletionYear",
            labels.selectLabels.toString().replace("[", "").replace("]", "")
                .replace(" ", "")
        )
        callback.perform()
    }
}
