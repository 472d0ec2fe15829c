/*
 * Handles a tap on a days option in the popup. The choice's id and abbreviation are saved under
 * keys that carry the activity's filter suffix, and the header label and adapter are updated
 * before the map reloads.
 */
package com.garterel.android.ui.map

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garterel.android.R
import com.garterel.android.model.ListingFilter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.garterel.android.ui.account.EstCompletionYearLabelConverter
import kotlin.jvm.internal.Ref

/** The right-hand list of the days popup: sold / de-listed days. */
class FilterItemRightClickListener(
    private val activity: MapActivity,
    private val adapterRight: Ref.ObjectRef<Any>
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.data[position] as ListingFilter
        // Only taps on the row view react, and taps on any other view id are ignored.
        if (view.id == R.id.rl) {
            activity.popWindowFilter.dismiss()
            activity.binding.filterAbbrText.text = item.abbr
            // The item is marked checked before notifyDataSetChanged below, so the redraw shows
            // it.
            item.checked = true

            // With suffix "_x", the keys become "map_s_ld_x" and "map_s_ld_abbr_x".
            val daysKey = "map_s_ld" + activity.filterKeySuffix
            EstCompletionYearLabelConverter.saveString(daysKey, "key", daysKey, item.id)
            val abbrKey = "map_s_ld_abbr" + activity.filterKeySuffix
            EstCompletionYearLabelConverter.saveString(abbrKey, "key", abbrKey, item.abbr)
            (adapterRight.element as FilterAdapter).notifyDataSetChanged()

            // Both values are saved before the reload runs.
            activity.onFilterChanged()
            activity.reloadMapData.invoke()
        }
    }
}
