/*
 * Handles the outcome of the add-email dialog for the watched-community screen. An entered email
 * opens ChangeContactActivity with that email and an email flag. Cancelling shows
 * AddEmailLaterDialog, and choosing add-now there reopens the fragment's community dialog.
 */
package com.garterel.android.ui.watched

import android.content.Context
import android.content.Intent
import com.garterel.android.ui.account.AddEmailDialog
import com.garterel.android.ui.account.AddEmailLaterDialog
import com.garterel.android.ui.account.ChangeContactActivity

class ContactChangeListener(val fragment: WatchedCommunityFragment, val context: Context) :
    AddEmailDialog.AddEmailCallback {
    override fun onEmailEntered(email: String) {
        // The intent is built from the fragment's context but started with the context passed in.
        Intent(fragment.context, ChangeContactActivity::class.java).let { intent ->
            intent.putExtra("is_email", true)
            intent.putExtra("email", email)
            context.startActivity(intent)
        }
    }

    override fun onCancel() {
        val callback = ConfirmDialogListener(fragment)
        AddEmailLaterDialog(context,callback).show()
    }

    class ConfirmDialogListener(val fragment: WatchedCommunityFragment) :
        AddEmailLaterDialog.Callback {

        override fun onOkay() {

        }

        override fun onAddEmailNow() {
            fragment.showCommunityDialog(fragment)
        }

    }
}
