/*
 * Handles the add-email dialog's outcomes for the watched areas screen. An entered address opens
 * ChangeContactActivity. Cancelling shows AddEmailLaterDialog: its add-now choice calls
 * WatchedAreasFragment.showAreaMenu, and its okay choice does nothing.
 */
package com.garterel.android.ui.watched

import android.content.Context
import android.content.Intent
import com.garterel.android.ui.account.AddEmailDialog
import com.garterel.android.ui.account.AddEmailLaterDialog
import com.garterel.android.ui.account.ChangeContactActivity

class ContactChangeCallback(
    private val fragment: WatchedAreasFragment,
    private val context: Context
) : AddEmailDialog.AddEmailCallback {

    override fun onEmailEntered(email: String) {
        val intent = Intent(fragment.context, ChangeContactActivity::class.java)
        // Extras 'is_email' set to true and 'email' carry the address exactly as entered.
        intent.putExtra("is_email", true)
        intent.putExtra("email", email)
        context.startActivity(intent)
    }

    override fun onCancel() {
        val callback = LoginConfirmCallback(fragment)
        AddEmailLaterDialog(context, callback).show()
    }

    private class LoginConfirmCallback(
        private val fragment: WatchedAreasFragment
    ) : AddEmailLaterDialog.Callback {

        override fun onOkay() {
        }

        override fun onAddEmailNow() {
            WatchedAreasFragment.showAreaMenu(fragment)
        }
    }
}
