package com.google.firebase

import android.widget.TextView
import com.donkingliang.labels.LabelsView
import com.garterel.android.model.MunicipalityItemFilter

/**
 * The app's own label text provider (an R8 merge that landed in this package): a municipality is
 * labelled with its name.
 */
class c_2 : LabelsView.LabelTextProvider<MunicipalityItemFilter> {
    override fun getLabelText(label: TextView, position: Int, data: MunicipalityItemFilter): CharSequence =
        data.name
}
