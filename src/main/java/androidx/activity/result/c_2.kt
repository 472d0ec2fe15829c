package androidx.activity.result

import android.widget.TextView
import com.donkingliang.labels.LabelsView
import com.garterel.android.model.MapFilterIdName

/**
 * The app's own label text provider (an R8 merge that landed in this package) for the map filter
 * groups given as id and name (kind 4 is the listing type group): each label shows the name.
 */
class c_2(private val kind: Int) : LabelsView.LabelTextProvider<MapFilterIdName> {
    override fun getLabelText(label: TextView, position: Int, data: MapFilterIdName): CharSequence =
        data.name
}
