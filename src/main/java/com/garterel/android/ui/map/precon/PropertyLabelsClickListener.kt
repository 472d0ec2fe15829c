/*
 * Handles taps on the property-type labels and keeps "All" (index 0) exclusive: picking it clears
 * the others, picking another type deselects it, and an empty selection falls back to it. It then
 * copies the selected ids into the binder's shared selectedPropertyTypes, stores the selected
 * indices in MMKV for refreshLabels, and passes the selected label data to callback.
 */
package com.garterel.android.ui.map.precon

import android.widget.TextView
import com.donkingliang.labels.LabelsView
import com.garterel.android.model.PreconPropertyTypeFilter
import com.tencent.mmkv.MMKV
import kotlin.jvm.internal.Ref

class PropertyLabelsClickListener(
    val labelsRef: Ref.ObjectRef<LabelsView>,
    val filterBinder: PropertyFilterBinder,
    val callback: androidx.lifecycle.b0_2) : LabelsView.OnLabelClickListener {
    override fun onLabelClick(view: TextView?, data: Any?, position: Int) {
        if (position == 0) {
            labelsRef.element.setSelects(*intArrayOf(0))//第一个index的push（全选）
        } else {
            val selectLabels = labelsRef.element.selectLabels
            selectLabels.remove(0)
            labelsRef.element.setSelects(selectLabels)
        }
        var selectedData = labelsRef.element.getSelectLabelDatas<PreconPropertyTypeFilter>()

        if (selectedData.size == 0) {//没有选择项时选中第一项
            labelsRef.element.setSelects(*intArrayOf(0))
            selectedData = labelsRef.element.getSelectLabelDatas<PreconPropertyTypeFilter>()
        }

        // This holds when every type except "All" is selected. For example, with 5 labels,
        // selecting the 4 other types collapses back to "All".
        if (selectedData.size - 1 == labelsRef.element.getLabels<Any>().size - 2) {// All types选项
            labelsRef.element.setSelects(*intArrayOf(0))
            selectedData = labelsRef.element.getSelectLabelDatas<PreconPropertyTypeFilter>()
        }

        filterBinder.selectedPropertyTypes?.clear()
        selectedData.forEach { selectedType ->
            filterBinder.selectedPropertyTypes?.add(selectedType.id)
        }

        // A list string such as "[0, 2]" becomes "0,2", the format refreshLabels splits.
        val selectedLocal = labelsRef.element.selectLabels.toString().replace("[","").replace("]",""). replace(" ","")
        MMKV.defaultMMKV().encode("preconPropertyLabels", selectedLocal)
        if (selectedData.size > 0) {
            callback.b(selectedData)
        } else {
            callback.b("All")
        }
    }

}
