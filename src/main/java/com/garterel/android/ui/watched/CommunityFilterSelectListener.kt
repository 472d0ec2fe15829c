/*
 * Handles a tap on a community checkbox in the filter dropdown, makes that entry the only checked
 * one, and points the activity at that community.
 */
package com.garterel.android.ui.watched

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garterel.android.R
import com.garterel.android.model.CommunityFilterItem
import com.chad.library.adapter.base.listener.OnItemChildClickListener

class CommunityFilterSelectListener(private val activity: AddWatchCommunityActivity) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, childView: View, position: Int) {
        val communityFilterItem = adapter.data[position] as CommunityFilterItem
        if (childView.id == R.id.cb_filter) {
            activity.dropdown?.dismiss()
            // Clears every entry before checking the tapped one, so only one filter is ever
            // checked.
            for (data in adapter.data) {
                (data as CommunityFilterItem).checked = false
            }
            communityFilterItem.checked = true
            activity.binding.tvCommunity.text = communityFilterItem.name
            // Setting communityId enables the add-watch tap, which ignores -1.
            activity.communityId = communityFilterItem.id
            // It also picks the community whose detail is loaded next.
            activity.mapViewModel.loadCommunityDetail(activity.communityId.toString())
            activity.moveCamera(communityFilterItem.map.lat, communityFilterItem.map.lon)
            // The camera is moved before the map data is reloaded for the new community.
            activity.reloadMapData()
        }
    }
}
