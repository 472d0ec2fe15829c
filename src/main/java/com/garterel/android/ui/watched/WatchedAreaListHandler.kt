/*
 * Applies a loaded WatchedAreaV2 result to WatchedAreasFragment. It clears the fragment's change
 * flag and shows the area menu when the response asks for it. It then replaces the adapter rows
 * with the result list and sends child-view clicks to WatchedAreaClickListener.
 */
package com.garterel.android.ui.watched

import com.garterel.android.R
import com.garterel.android.model.WatchedAreaV2

class WatchedAreaListHandler(private val fragment: WatchedAreasFragment) :
    (WatchedAreaV2) -> Unit {
    override fun invoke(value: WatchedAreaV2) {
        fragment.watchedAreasChanged = false
        if (value.show_add_email != null && value.show_add_email == 1) WatchedAreasFragment.showAreaMenu(
            fragment
        )
        val adapter = fragment.adapter
        // Copying into a new mutable list replaces the whole data set, so notifyDataSetChanged is
        // needed to redraw every row.
        adapter.data = value.list.toMutableList()
        adapter.notifyDataSetChanged()
        adapter.addChildClickViewIds(
            R.id.iv_house_pic1,
            R.id.iv_del_watched_area,
            R.id.rl_view_all,
            R.id.tv_view,
        )
        adapter.onItemChildClickListener = WatchedAreaClickListener(fragment)
    }
}
