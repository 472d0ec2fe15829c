/*
 * Supplies LabelsView with each bathroom choice's name as its label text; the TextView and
 * position are not used.
 */
package com.garterel.android.ui.map.precon

import android.widget.TextView
import com.donkingliang.labels.LabelsView
import com.garterel.android.model.MapFilterIdName

/** Label text of the pre-construction bathroom choices. */
class BathLabelProvider : LabelsView.LabelTextProvider<MapFilterIdName> {
    override fun getLabelText(label: TextView?, position: Int, data: MapFilterIdName): String = data.name
}
