/*
 * Shows the sort type popup anchored to the sort anchor view, then stores it as the list sort
 * view.
 */
package com.garterel.android.ui.map

import com.lxj.xpopup.core.PopupInfo

class ShowSortTypeRunnable(private val activity: MapActivity) : Runnable {

    override fun run() {
        val popViewOptions = PopupInfo().apply {
            isDismissOnBackPressed = true
            atView = null
            touchPoint = null
            popupPosition = null
            offsetX = 0
            autoDismiss = true
            hasShadowBg = false
            offsetY = -1
            // Later assignments win, so atView ends up as sortAnchor and offsetY as 0.
            atView = activity.binding.sortAnchor
            offsetY = 0
        }
        activity.sortTypeView.popupInfo = popViewOptions
        activity.sortTypeView.show()
        // The popup is stored only after show() has been called.
        activity.listSortTypeView = activity.sortTypeView
    }
}
