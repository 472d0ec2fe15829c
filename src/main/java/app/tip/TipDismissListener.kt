/*
 * Runs when a tip popup closes. It dismisses the referenced DropdownPopup, drops the tip from the
 * queue and starts the next queued tip.
 */
package app.tip

import android.app.Activity
import android.view.LayoutInflater
import android.widget.PopupWindow
import com.garterel.android.views.DropdownPopup
import kotlin.jvm.internal.Ref

class TipDismissListener(
    private val popupViewTipRef: Ref.ObjectRef<DropdownPopup>,
    private val tipModel: TipModel,
    private val activity: Activity,
    private val layoutInflater: LayoutInflater
) : PopupWindow.OnDismissListener{

    override fun onDismiss() {
        popupViewTipRef.element?.dismiss()
        TipManager.pendingTips.remove(tipModel)
        // This must be cleared before the next call, or `showNextTip` returns at once and the
        // queue stalls.
        TipManager.isShowing = false
        TipManager.showNextTip(activity, layoutInflater)
    }

}
