/*
 * Handles clicks in one of two ways, chosen by mode: mode 0 shows the filters-list popup under the
 * more-filters panel's anchor view, and any other mode hands a page address to WebViewLauncher.
 * The target and extra are untyped, so their expected types depend on mode. Mode 0 needs a
 * PreconMapMoreFiltersView and a Context; other modes need a WebViewActivity and a Ref.ObjectRef.
 * A mismatch throws ClassCastException only when the click happens.
 */
package com.garterel.android.ui.map.precon

import android.content.Context
import android.graphics.PointF
import android.view.View
import com.garterel.android.R
import com.garterel.android.ui.webview.WebViewActivity
import com.garterel.android.ui.webview.WebViewLauncher
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import kotlin.jvm.internal.Ref
import com.lxj.xpopup.core.PopupInfo

class PreconFilterClickListener(
    val mode: Int,
    val target: Any,
    val extra: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val moreFiltersView = target as PreconMapMoreFiltersView
                val context = extra as Context
                moreFiltersView.binding.let {
                    // These sizes are 0 if the anchor has not been measured yet, which would give
                    // the popup a zero maximum size.
                    val measuredHeight: Int = it.filtersListAnchor.measuredHeight
                    val measuredWidth: Int = it.filtersListAnchor.measuredWidth
                    val location = IntArray(2)
                    it.filtersListAnchor.getLocationOnScreen(location)
                    val popupOptions = PopupInfo()
                    popupOptions.isDismissOnTouchOutside = true
                    popupOptions.atView = null
                    popupOptions.touchPoint = null
                    popupOptions.popupPosition = null
                    popupOptions.navigationBarColor = 0
                    popupOptions.hasShadowBg = true
                    popupOptions.navigationBarStyle = -1
                    popupOptions.isRequestFocus = true
                    // Several options are assigned twice, and the later value wins. The popup ends
                    // up pinned at the anchor's top-left screen point, placed below it, with
                    // navigation bar style 0, and not closing on an outside touch.
                    popupOptions.touchPoint = PointF(
                        location[0].toFloat(),
                        location[1].toFloat()
                    )
                    popupOptions.popupPosition = PopupPosition.Bottom
                    popupOptions.navigationBarColor = context.resources.getColor(R.color.navigation_bar_color)
                    popupOptions.maxWidth = measuredWidth
                    popupOptions.maxHeight = measuredHeight
                    // This is half the anchor width: a 600px-wide anchor shifts the popup 300px
                    // horizontally.
                    popupOptions.offsetX = measuredWidth / 2
                    popupOptions.isDismissOnTouchOutside = false
                    popupOptions.navigationBarStyle = 0
                    // Reading value creates the MapFiltersListView on first use, and that reads
                    // binding.root, so the panel's binding must already be assigned.
                    val value: BasePopupView = moreFiltersView.mapFiltersListLayout.value
                    value.popupInfo = popupOptions
                    value.show()
                }
            }
            else -> {
                // The ref holds the page address, opened outside the app.
                WebViewLauncher.openUrl(
                    target as WebViewActivity,
                    (extra as Ref.ObjectRef<*>).element.toString()
                )
            }
        }
    }
}
