/*
 * Handles taps on listing-days rows. The chosen ListingFilter closes the popup, sets the label and
 * is persisted. The left list is then redrawn, and filters reload before listeners are notified.
 */
package com.garterel.android.ui.map

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garterel.android.R
import com.garterel.android.model.ListingFilter
import com.garterel.android.ui.account.EstCompletionYearLabelConverter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import kotlin.jvm.internal.Ref
import logging.Logger2

class FilterItemClickListener(
    private val activity: MapActivity, private val adapterLeft: Ref.ObjectRef<Any?>
) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val rot = adapter.data[position] as ListingFilter
        // Taps on any other child view of the row are ignored.
        if (view.id == R.id.rl) {
            activity.popWindowFilter.dismiss()
            activity.binding.tvListingDays.text = rot.abbr
            rot.checked = true
            Logger2.log("listing_days ${rot.id}")
            // The key is suffixed with the sale flag, for example "map_listing_daystrue", so the
            // sale and lease maps keep separate choices.
            val listingDaysKey = "map_listing_days${activity.isSale}"
            EstCompletionYearLabelConverter.saveString(listingDaysKey, "key", listingDaysKey, rot.id)
            val listingAbbrKey = "map_fs_ld_abbr${activity.isSale}"
            EstCompletionYearLabelConverter.saveString(listingAbbrKey, "key", listingAbbrKey, rot.abbr)
            (adapterLeft.element as FilterAdapter).notifyDataSetChanged()
            activity.updateFilters()
            activity.onFiltersChanged.invoke()
        }
    }
}
