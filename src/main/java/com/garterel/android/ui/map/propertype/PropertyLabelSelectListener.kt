/*
 * Handles taps on the property-type labels, keeping label 0 and the specific types mutually
 * exclusive. After each tap it fixes up the selection and copies the chosen ids into the
 * controller's propertyTypes. It then stores the selected indices in MMKV under the
 * isSale-specific key that PropertyTypeController reads back, and passes the result to callback.
 */
package com.garterel.android.ui.map.propertype

import android.widget.TextView
import com.donkingliang.labels.LabelsView
import com.google.android.gms.measurement.internal.l9_2
import com.garterel.android.model.MapFilterHouseTypeFilter
import com.tencent.mmkv.MMKV

class PropertyLabelSelectListener(
    val propertyLabels: LabelsView,
    val controller: PropertyTypeController,
    val callback: l9_2
) : LabelsView.OnLabelClickListener {
    override fun onLabelClick(textView: TextView, data: Any?, position: Int) {
        if (position == 0) {
            // Choosing label 0 clears every other choice.
            propertyLabels.setSelects(0)
        } else {
            val l = propertyLabels.selectLabels
            // remove with a value drops index 0 from the selection, not the first entry.
            l.remove(0)
            propertyLabels.setSelects(l)
        }

        var list = propertyLabels.getSelectLabelDatas<MapFilterHouseTypeFilter>()
        // Deselecting the last type falls back to label 0.
        if (list.size == 0) {
            propertyLabels.setSelects(0)
            list = propertyLabels.getSelectLabelDatas<MapFilterHouseTypeFilter>()
        }
        // 除“全部”外的类型都被选中时，回到“全部”
        if (list.size - 1 == propertyLabels.getLabels<Any>().size - 2) {
            // Example: 6 labels (label 0 plus 5 types) with all 5 types chosen gives 5-1 == 6-2,
            // so the selection resets to 0.
            propertyLabels.setSelects(0)
            list = propertyLabels.getSelectLabelDatas<MapFilterHouseTypeFilter>()
        }

        val types = controller.propertyTypes
        types?.clear()
        for (filter in list) {
            types?.add(filter.id)
        }

        // 保存
        val text = propertyLabels.selectLabels.toString()
            .replace("[", "")
            .replace("]", "")
            .replace(" ", "")
        // Indices like [1, 3] are stored as "1,3" under a key such as "propertyLabelstrue".
        val mmkvKey = "propertyLabels${controller.isSale}"
        MMKV.defaultMMKV().encode(mmkvKey, text)

        if (list.isNotEmpty()) {
            callback.b(list)
        } else {
            callback.b("All property types")
        }
    }
}
