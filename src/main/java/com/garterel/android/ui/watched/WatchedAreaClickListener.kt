/*
 * Sends taps on child views of watched-area rows to their actions. The delete icon opens a menu
 * popup bound to that area. The view-all row opens WatchedPropertiesActivity with the area's id
 * and description. The picture or the view label opens MapActivity with the area's polygon and a
 * map type of for-sale. Each action runs only while the fragment is attached to an activity, and
 * both navigation branches log an analytics event first.
 */
package com.garterel.android.ui.watched

import com.garterel.android.utils.AnalyticsTracker
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garterel.android.R
import com.garterel.android.model.WatchedArea
import com.garterel.android.ui.map.MapActivity
import com.garterel.android.views.WatchedAreaMenuDialog
import com.lxj.xpopup.core.BasePopupView
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lxj.xpopup.core.PopupInfo

class WatchedAreaClickListener(private val fragment: WatchedAreasFragment) :
    OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.data[position] as WatchedArea
        val id = view.id
        if (id == R.id.iv_del_watched_area) {
            fragment.activity?.let { activity ->
                val dialog: BasePopupView = WatchedAreaMenuDialog(
                    activity,
                    WatchedAreaMenuCallback(fragment, item)
                )
                // Popup options applied before showing the menu
                val popupInfo = PopupInfo()
                popupInfo.isDismissOnTouchOutside = true
                popupInfo.atView = null
                popupInfo.touchPoint = null
                popupInfo.popupPosition = null
                popupInfo.navigationBarColor = 0
                popupInfo.hasShadowBg = true
                popupInfo.isDestroyOnDismiss = false
                popupInfo.animationDuration = -1
                // This replaces the dialog's popupInfo outright, so any option not set above keeps
                // PopupInfo's default.
                dialog.popupInfo = popupInfo
                dialog.show()
            }
        } else if (id == R.id.rl_view_all) {
            AnalyticsTracker.logEvent2("watched_areas_actions", "view_listing")
            // The view-all screen opens only when the area has a non-empty photo url. With a null
            // or empty url, the tap only logs the event.
            if (!TextUtils.isEmpty(item.photo_url)) {
                fragment.activity?.let {
                    val intent = Intent(it, WatchedPropertiesActivity::class.java).apply {
                        // The id is sent as a String, so the receiving activity has to read it
                        // with getStringExtra.
                        putExtra("id", item.id.toString())
                        putExtra("description", item.description)
                    }
                    it.startActivity(intent)
                }
            }
        } else if (id == R.id.iv_house_pic1 || id == R.id.tv_view) {
            AnalyticsTracker.logEvent2("watched_areas_actions", "view")
            fragment.activity?.let {
                val intent = Intent(it, MapActivity::class.java).apply {
                    // map_type is sent as an ArrayList of strings, not as a single string.
                    putExtra("map_type", arrayListOf("for-sale"))
                    putParcelableArrayListExtra("watch_area_polygon", item.polygon)
                }
                it.startActivity(intent)
            }
        }
    }
}
