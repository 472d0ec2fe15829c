package com.google.android.material.internal

import android.widget.TextView
import com.donkingliang.labels.LabelsView
import com.garterel.android.model.PreconPropertyTypeFilter

/**
 * The app's own label text provider (an R8 merge that landed in this package): a pre-construction
 * property type is labelled with its name.
 */
class i_2 : LabelsView.LabelTextProvider<PreconPropertyTypeFilter> {
    override fun getLabelText(label: TextView, position: Int, data: PreconPropertyTypeFilter): CharSequence =
        data.name
}
