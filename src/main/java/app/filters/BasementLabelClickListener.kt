/*
 * Forwards each basement label click to the owning MapFilterController as a BASEMENT selection
 * update, passing along the LabelsView and store this listener was built with.
 */
package app.filters

import android.widget.TextView
import com.donkingliang.labels.LabelsView
import com.garterel.android.ui.map.MapFilterStore
import com.garterel.android.ui.map.filters.FilterLabelType
import com.garterel.android.utils.Action

class BasementLabelClickListener(
    @JvmField val owner: MapFilterController,
    @JvmField val view: LabelsView,
    state: MapFilterStore
) : LabelsView.OnLabelClickListener {
    @JvmField
    val state: Action = state
    override fun onLabelClick(label: TextView?, data: Any?, position: Int) {
        // The clicked label's text and data are ignored; only the position is passed on.
        owner.updateFilterSelection(FilterLabelType.BASEMENT, view, state, position)
    }
}
