/*
 * Resets the more-filters panel to its defaults on click. It clears the chosen saved filter and
 * its name, zeroes the in-memory filter fields, and resets the price seek bar. It then removes
 * each persisted filter key, rebinds the views, and reports an empty result to the popup callback.
 */
package com.garterel.android.ui.map.precon

import android.view.View
import com.garterel.android.R
import com.garterel.android.ui.map.filters.MapFiltersListView
import com.garterel.android.utils.SharedPrefs
import com.tencent.mmkv.MMKV

class ClearFiltersClickListener(
    private val filtersView: PreconMapMoreFiltersView,
    private val callback: PopupDismissHolderCallback
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // With no saved filter chosen, the name shows "---" and the delete button is styled grey.
        filtersView.binding.tvFilterName.text = "---"
        filtersView.saveMapFilter = null
        filtersView.binding.tvDeleteFilter.setBackgroundResource(R.drawable.shape_10radius_gray_fill)
        filtersView.binding.tvDeleteFilter.setTextColor(
            filtersView.binding.root.context.resources.getColor(
                R.color.color_gray
            )
        )
        PreconMapMoreFiltersView.getFilterNameKey()
        MMKV.defaultMMKV()
            .remove("select_filter_name_precon")
        // The cast throws if the held value is not a MapFiltersListView; the adapter is refreshed
        // so the list redraws after the stored selected name is removed.
        val mapFilterListView = filtersView.mapFiltersListLayout.value as MapFiltersListView
        mapFilterListView.filterAdapter.notifyDataSetChanged()
        SharedPrefs.remove2("PreconMapFilterLayout_V2init")
        filtersView.selectedBedrooms.clear()
        filtersView.selectedBathroom = "0"
        filtersView.selectedDescription = ""
        // These price values are provisional: after the seek bar is reset below, the minimum,
        // limit and maximum are all read back from it.
        filtersView.priceMin = 0
        filtersView.priceMaxLimit = filtersView.priceMax
        filtersView.squareFootageMin = 0
        filtersView.squareFootageMax = 4000
        // Puts the thumbs back at positions 0 and 43; whatever prices the bar reports at those
        // positions become the new bounds.
        filtersView.binding.priceSeekBar.rangeSeekBar.setProgress(0.0f, 43.0f)
        filtersView.priceMin = filtersView.binding.priceSeekBar.priceLeft
        filtersView.priceMaxLimit = filtersView.binding.priceSeekBar.priceRight
        filtersView.priceMax = filtersView.binding.priceSeekBar.priceRight
        // Every persisted filter value is removed so a later read does not bring back the old
        // selection.
        SharedPrefs.remove2("PreconMapFilterLayout_V2sale_sb_left")
        SharedPrefs.remove2("PreconMapFilterLayout_V2sale_sb_right")
        SharedPrefs.remove2("PreconMapFilterLayout_V2labelsEstCompletionYear")
        SharedPrefs.remove2("PreconMapFilterLayout_V2rsb_feet_left")
        SharedPrefs.remove2("PreconMapFilterLayout_V2rsb_feet_right")
        SharedPrefs.remove2("PreconMapFilterLayout_V2rsb_square_left")
        SharedPrefs.remove2("PreconMapFilterLayout_V2rsb_square_right")
        SharedPrefs.remove2("PreconMapFilterLayout_V2description")
        SharedPrefs.remove2("PreconMapFilterLayout_V2fee")
        SharedPrefs.remove2("PreconMapFilterLayout_V2labelsBathroom")
        SharedPrefs.remove2("PreconMapFilterLayout_V2labelsGarageParking")
        SharedPrefs.remove2("PreconMapFilterLayout_V2labelsOpenHouse")
        SharedPrefs.remove2("PreconMapFilterLayout_V2labelsBasement")
        SharedPrefs.remove2("PreconMapFilterLayout_V2labelsBeadroom")
        // Rebinding comes after all fields and stored keys are reset, so the views show the
        // defaults.
        filtersView.bindFilters()
        callback.onResult("")
    }
}
