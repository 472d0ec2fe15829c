package com.garterel.android.ui.map

import popup.PopupOptions

class ShowSortTypeRunnable(private val activity: MapActivity) : Runnable {

    override fun run() {
        // The fields are reset to defaults first, and the later anchorView and position
        // assignments override the earlier null and -1.
        val popViewOptions = PopupOptions().apply {
            dismissOnBackPressed = true
            anchorView = null
            touchPoint = null
            popupCallback = null
            offset = 0
            hasShadow = true
            centerHorizontal = false
            position = -1
            anchorView = activity.binding.sortAnchor
            position = 0
        }
        activity.sortTypeView.popupInfo = popViewOptions
        activity.sortTypeView.show()
        // Keeps the shown view as the current sort popup.
        activity.listSortTypeView = activity.sortTypeView
    }
}
