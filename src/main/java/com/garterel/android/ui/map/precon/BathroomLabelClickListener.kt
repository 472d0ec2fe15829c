/*
 * Handles a tap on a bathroom label by saving the tapped position as the selected bathroom value,
 * then notifies the callback.
 */
package com.garterel.android.ui.map.precon

import android.widget.TextView
import com.donkingliang.labels.LabelsView
import com.tencent.mmkv.MMKV

class BathroomLabelClickListener(
    private val filtersView: PreconMapMoreFiltersView,
    private val callback: ContextProviderCallback
) : LabelsView.OnLabelClickListener {
    override fun onLabelClick(label: TextView?, data: Any?, position: Int) {
        // The label's position is the value itself, so position 2 becomes "2"; the label data is
        // ignored.
        val bathroomValue = position.toString()
        filtersView.selectedBathroom = bathroomValue
        MMKV.defaultMMKV().encode("PreconMapFilterLayout_V2labelsBathroom", bathroomValue)
        callback.perform()
    }
}
