package androidx.datastore.preferences.protobuf

import android.widget.TextView
import com.donkingliang.labels.LabelsView
import com.garterel.android.model.ConstructionStatusFilter

/**
 * The app's own label text provider (an R8 merge that landed in this package): a construction
 * status is labelled with its name.
 */
class i_2 : LabelsView.LabelTextProvider<ConstructionStatusFilter> {
    override fun getLabelText(label: TextView, position: Int, data: ConstructionStatusFilter): CharSequence =
        data.name
}
