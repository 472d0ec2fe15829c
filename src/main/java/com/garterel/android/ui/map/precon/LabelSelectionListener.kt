/*
 * Keeps a multi-select LabelsView of construction statuses consistent, with label 0 acting as an
 * exclusive "select all" choice. On each click it normalises the selection and rebuilds the owner
 * controller's propertyTypes from the selected ids. It persists the selected indices to MMKV in
 * the comma format that PreconFilterController.updateSelectionLabel reads back, then reports the
 * result to callback.
 */
package com.garterel.android.ui.map.precon

import android.widget.TextView
import com.donkingliang.labels.LabelsView
import com.garterel.android.model.ConstructionStatusFilter
import com.tencent.mmkv.MMKV
import kotlin.jvm.internal.Ref

class LabelSelectionListener(
    private val labelsRef: Ref.ObjectRef<LabelsView>,
    private val owner: PreconFilterController,
    private val callback: ConstructionStatusCallback
) : LabelsView.OnLabelClickListener {
    override fun onLabelClick(label: TextView?, data: Any?, position: Int) {
        // The view is read from the holder at click time, so the listener uses whatever LabelsView
        // the holder contains at that moment.
        val labels = labelsRef.element
        // Picking label 0 clears all other choices. Picking any other label drops label 0 and
        // keeps the rest.
        if (position == 0) {
            labels.setSelects(0)
        } else {
            val selects: MutableList<Int> = labels.getSelectLabels()
            selects.remove(Integer.valueOf(0))
            labels.setSelects(selects)
        }
        var selectLabelDatas = labels.getSelectLabelDatas<ConstructionStatusFilter>()
        // An empty selection falls back to label 0, so at least one label stays selected.
        if (selectLabelDatas.size == 0) {
            labels.setSelects(0)
            selectLabelDatas = labels.getSelectLabelDatas()
        }
        // This rearranged test is selected count == total labels - 1. For example, with 5 labels,
        // selecting all 4 non-zero labels collapses the selection back to label 0.
        if (selectLabelDatas.size - 1 == labels.getLabels<Any>().size - 2) {
            //都选全部
            labels.setSelects(0)
            selectLabelDatas = labels.getSelectLabelDatas()
        }
        // If owner.propertyTypes is null, the ids are silently not recorded.
        owner.propertyTypes?.clear()
        for (tag in selectLabelDatas) {
            owner.propertyTypes?.add(tag.id)
        }
        // A selection list of [0, 2, 3] is stored as "0,2,3".
        var text: String = labels.getSelectLabels()
            .toString()
            .replace("[", "")
            .replace("]", "")
            .replace(" ", "")
        MMKV.defaultMMKV()
            .encode("preconConstrutionStatusLabels", text)
        if (selectLabelDatas.size > 0) {
            callback.onResult(selectLabelDatas)
        } else {
            callback.onResult("All")
        }
    }
}
