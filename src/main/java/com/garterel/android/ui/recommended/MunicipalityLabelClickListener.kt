/*
 * Writes a tapped label's selected state back into the filter entry at the same position, keeping
 * the model in step with the LabelsView.
 */
package com.garterel.android.ui.recommended

import android.widget.TextView
import com.donkingliang.labels.LabelsView
import com.garterel.android.model.CustomizedMunicipalityFilter

class MunicipalityLabelClickListener(private val filter: CustomizedMunicipalityFilter) : LabelsView.OnLabelClickListener {

    override fun onLabelClick(label: TextView?, data: Any?, position: Int) {
        filter.list[position].isSelect = label!!.isSelected
    }

}
