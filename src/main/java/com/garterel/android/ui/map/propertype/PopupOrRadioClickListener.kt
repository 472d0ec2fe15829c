/*
 * Handles two unrelated clicks, chosen by mode. With 0, it shows the saved-filters list popup
 * under a MapFiltersView's filter-name label, using the Context in extra for the navigation bar
 * color. With any other value, it marks a rename dialog's watch list as private, the counterpart
 * of ClearOrRadioClickListener's public choice.
 */
package com.garterel.android.ui.map.propertype

import android.content.Context
import android.graphics.PointF
import android.view.View
import com.garterel.android.R
import com.garterel.android.views.RenameWatchListDialog
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import app.binding.WatchlistEditBinding
import com.lxj.xpopup.core.PopupInfo

/**
 * 通用点击：模式 0 在筛选器名称下方弹出已存筛选器列表，其他模式将观察列表设为私有
 */
class PopupOrRadioClickListener(
    private val mode: Int,
    private val target: Any,
    private val extra: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val mv = target as MapFiltersView
                val context = extra as Context
                // Measured size and screen position are read at click time, so the label must
                // already be laid out; before layout both sizes are 0.
                val height = mv.binding.filterNameText.measuredHeight
                val width = mv.binding.filterNameText.measuredWidth
                val location = IntArray(2)
                mv.binding.filterNameText.getLocationOnScreen(location)
                val dismissOnTouchOutside = false
                // Several fields are set twice, and the later value wins. The popup ends up
                // anchored at the label's top-left on screen, placed below it, sized to the label,
                // not dismissed by an outside touch, and shown with zero animation duration.
                val popupInfo = PopupInfo().apply {
                    this.isDismissOnTouchOutside = true
                    atView = null
                    touchPoint = null
                    popupPosition = null
                    navigationBarColor = 0
                    autoDismiss = true
                    animationDuration = -1
                    hasShadowBg = true
                    touchPoint = PointF(location[0].toFloat(), location[1].toFloat())
                    popupPosition = PopupPosition.Bottom
                    navigationBarColor = context.resources.getColor(R.color.navigation_bar_color)
                    popupWidth = width
                    popupHeight = height
                    // Half the label width; for example, a 300-pixel label gives offsetX 150.
                    offsetX = width / 2
                    this.isDismissOnTouchOutside = dismissOnTouchOutside
                    animationDuration = 0
                }
                val popupView: BasePopupView = mv.listView.value
                // The popup from listView gets fresh settings on each click before it is shown.
                popupView.popupInfo = popupInfo
                popupView.show()
            }
            else -> {
                val d = target as RenameWatchListDialog
                val binding = extra as WatchlistEditBinding
                d.selectedType = 0
                binding.privateIcon.setBackgroundResource(R.drawable.ic_hs_radiobtn_select)
                binding.publicIcon.setBackgroundResource(R.drawable.ic_hs_radiobtn_normal)
            }
        }
    }
}
