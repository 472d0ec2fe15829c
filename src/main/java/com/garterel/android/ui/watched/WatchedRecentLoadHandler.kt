package com.garterel.android.ui.watched

import android.view.View
import com.garterel.android.model.HouseDetail

class WatchedRecentLoadHandler(
    private val fragment: WatchedRecentFragment
): (List<HouseDetail>) -> Unit {
    override fun invoke(houses: List<HouseDetail>) {
        // The adapter gets its own mutable copy. The click listener keeps the list that was
        // delivered.
        fragment.adapter.data = houses.toMutableList()
        fragment.adapter.notifyDataSetChanged()

        // The empty view is shown for an empty result and hidden otherwise. The listener is only
        // replaced when there are houses.
        if (houses.isEmpty()) {
            fragment.adapter.emptyLayout?.visibility = View.VISIBLE
        } else {
            fragment.adapter.emptyLayout?.visibility = View.GONE
            fragment.adapter.onItemChildClickListener = HouseDetailClickListener(fragment, houses)
        }
    }
}
