package labels

import android.widget.TextView
import app.filters.MapFilterController
import com.donkingliang.labels.LabelsView
import com.garterel.android.ui.map.MapFilterStore
import com.garterel.android.ui.map.filters.FilterLabelType
import com.garterel.android.utils.Action

/**
 * Forwards every tap on the bedroom labels to owner as BEDROOMS, with the tapped position.
 */
class BedroomLabelClickListener(
    @JvmField val owner: MapFilterController,
    @JvmField val view: LabelsView,
    state: MapFilterStore
) : LabelsView.OnLabelClickListener {
    @JvmField
    val state: Action = state
    override fun onLabelClick(label: TextView?, data: Any?, position: Int) {
        owner.updateFilterSelection(FilterLabelType.BEDROOMS, view, state, position)
    }
}
