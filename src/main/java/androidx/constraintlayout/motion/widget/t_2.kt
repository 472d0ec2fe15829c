package androidx.constraintlayout.motion.widget

import android.widget.TextView
import com.donkingliang.labels.LabelsView
import com.garterel.android.model.HouseTypeFilter
import com.garterel.android.model.InvestmentFilter
import com.garterel.android.model.MapFilterIdName

/**
 * The app's own label text provider (an R8 merge that landed in this package) for the recommended
 * communities filters: kind 0 labels an investment requirement, any other kind a house type, each
 * with its name (the watched-area filter's bathroom labels, MapFilterIdName, use the same kind).
 */
class t_2(private val kind: Int) : LabelsView.LabelTextProvider<Any> {
    override fun getLabelText(label: TextView, position: Int, data: Any): CharSequence =
        when (kind) {
            0 -> (data as InvestmentFilter).name
            else -> if (data is MapFilterIdName) data.name else (data as HouseTypeFilter).name
        }
}
