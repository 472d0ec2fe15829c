/*
 * Shows queued tips one at a time as dimmed popups. `showNextTip` reads the head of `pendingTips`
 * without removing it, inflates the tip layout, checks its required children, sets the text, logs
 * an analytics event and anchors the popup at the tip's view. Removal happens later in
 * TipDismissListener, which clears `isShowing` and calls `showNextTip` again, so the queue drains
 * in order. Callers add tips to `pendingTips` and then call `showNextTip`.
 */
package app.tip

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.garterel.android.R
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.DropdownPopup
import androidx.viewbinding.ViewBindings
import kotlin.jvm.internal.Ref

object TipManager {
    val pendingTips = mutableListOf<TipModel>()
    var isShowing = false

    fun showNextTip(activity: Activity, layoutInflater: LayoutInflater) {
        // Only one tip shows at a time; with an empty queue there is nothing to do.
        if (isShowing || pendingTips.isEmpty()) return

        isShowing = true
        val tip = pendingTips.first()

        val dialogView = layoutInflater.inflate(R.layout.popwindow_hs_tip, null,false)

        // Every required child has to be present; the first missing id is reported.
        var missingId = R.id.iv_triangle
        // Each nested check moves `missingId` forward, so if both the triangle and ll exist but
        // `tv_tip_content` is missing, the exception names `tv_tip_content`.
        if (ViewBindings.findChildViewById<ImageView>(dialogView, missingId) != null) {
            missingId = R.id.ll
            if (ViewBindings.findChildViewById<LinearLayout>(dialogView, missingId) != null) {
                missingId = R.id.tv_tip_content
                val tvTipContent = ViewBindings.findChildViewById<TextView>(dialogView, missingId)
                if (tvTipContent != null) {
                    val root = dialogView as RelativeLayout

                    val buttonRef = Ref.ObjectRef<DropdownPopup>()

                    tvTipContent.text = tip.tipContent
                    AnalyticsTracker.logEvent(tip.ga.eventName, tip.ga.hsLabel)

                    // The reference is still empty here; the listener reads it at click time,
                    // after the element is set below.
                    root.setOnClickListener(TipClickListener(buttonRef, 0))
                    val builder = DropdownPopup.DropdownPopupBuilder(activity)
                    builder.popup.contentView = root
                    builder.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val pendingPopup = builder.popup
                    pendingPopup.dimBackground = true
                    pendingPopup.dimAmount = 0.5f

                    val popup = builder.build()

                    popup.show(tip.showAtView)

                    buttonRef.element = popup

                    popup.popupWindow.setOnDismissListener(TipDismissListener(buttonRef, tip, activity, layoutInflater))
                    return
                }
            }
        }
        // Only reached when a required child view is absent.
        throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(missingId))
    }

}
