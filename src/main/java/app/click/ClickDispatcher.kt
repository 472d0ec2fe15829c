/*
 * Routes one click listener to one of several screen actions, chosen by the integer type given at
 * construction. The target is cast to the class that type expects, so a mismatched pair throws
 * ClassCastException only when the click happens. Types 1, 2, 4 and 5 close their activity, and
 * type 0 forwards the click to VerifyCodeView.
 */
package app.click

import android.content.Intent
import android.view.View
import com.garterel.android.R
import com.garterel.android.ui.account.ChangeAccountActivity
import com.garterel.android.ui.account.NotificationActivity
import com.garterel.android.ui.forgot.ForgotPasswordActivity
import com.garterel.android.ui.home.ListingActivity
import com.garterel.android.ui.map.housephoto.PreconHousePhotoListActivity
import com.garterel.android.ui.onetap.OneTapActivity
import com.garterel.android.views.NewWatchListDialog
import com.garterel.android.views.verifycodelib.VerifyCodeView

class ClickDispatcher(private val target: Any?, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> VerifyCodeView.onLinearClick(target as VerifyCodeView, v)
            1 -> (target as ChangeAccountActivity).finish()

            2 -> (target as ForgotPasswordActivity).finish()
            // Type 3 opens the notification screen, using the listing activity as the launching
            // context.
            3 -> {
                val activity = target as ListingActivity
                activity.startActivity(Intent(activity, NotificationActivity::class.java))
            }
            4 -> (target as PreconHousePhotoListActivity).finish()
            5 -> (target as OneTapActivity).finish()
            else -> {
                // Every type above 5 or below 0 lands here and switches the watch-list dialog to
                // mode 0, showing the private radio icon as selected.
                val dialog = target as NewWatchListDialog
                dialog.mode = 0
                dialog.binding.privateIcon.setBackgroundResource(R.drawable.ic_hs_radiobtn_select)
                dialog.binding.publicIcon.setBackgroundResource(R.drawable.ic_hs_radiobtn_normal)
            }
        }
    }
}
