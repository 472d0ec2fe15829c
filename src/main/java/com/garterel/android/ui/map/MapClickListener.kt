/*
 * Routes a click by the constructor's type code. Code 0 treats target as the MapActivity and param
 * as the full municipality list, toggling between all entries and the first five. Any other code
 * treats target as a PropertyTypeController and param as a StringCallback, and clears the
 * selection. The casts are unchecked, so target and param must match the type code or the click
 * throws a ClassCastException.
 */
package com.garterel.android.ui.map

import android.view.View
import com.garterel.android.R
import com.garterel.android.model.CitySummaryMunicipality
import com.garterel.android.ui.map.propertype.PropertyTypeController

class MapClickListener(private val type: Int, private val target: Any, private val param: Any) : View.OnClickListener {


    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                this.page(target as MapActivity, param as List<CitySummaryMunicipality>)
            }
            else -> {
                this.clickReset(target as PropertyTypeController, param as StringCallback)
            }
        }
    }


    private fun page(_this: MapActivity, allMunicipalityList: List<CitySummaryMunicipality>) {
        // The button's current label decides the direction: "Show More" expands to the full list,
        // and anything else collapses.
        if ("Show More".equals(_this.binding.showMore.text)) {
            _this.clusterManager.setList(allMunicipalityList)
            _this.binding.showMore.text = "Show Less"
            _this.binding.showMore.setCompoundDrawablesWithIntrinsicBounds(
                    _this.resources.getDrawable(R.drawable.ic_map_list_view_show_more_arrow_up),
                    null,
                    null,
                    null
            )
            return
        }

        // Collapsing uses subList(0, 5), so the list needs at least five entries.
        _this.clusterManager.setList(allMunicipalityList.subList(0, 5))
        _this.binding.showMore.text = "Show More"
        _this.binding.showMore.setCompoundDrawablesWithIntrinsicBounds(
                _this.resources.getDrawable(R.drawable.ic_map_list_view_show_more_arrow_down),
                null,
                null,
                null
        )
    }

    private fun clickReset(_this: PropertyTypeController, getSelectedValues: StringCallback) {
        _this.clearSelection()
        // Reports an empty string as the new selection after clearing it.
        getSelectedValues.onResult("")
    }

}
