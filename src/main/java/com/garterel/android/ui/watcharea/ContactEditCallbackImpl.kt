/*
 * Answers the add-email dialog for the watched-area screen. An entered address opens
 * ChangeContactActivity in email mode, passes the address as an extra and waits for a result under
 * the activity's requestCode. Cancelling shows the add-email-later dialog, and
 * VerifyContactCallbackImpl handles its choices.
 */
package com.garterel.android.ui.watcharea

import android.content.Intent
import com.garterel.android.ui.account.AddEmailDialog
import com.garterel.android.ui.account.AddEmailLaterDialog
import com.garterel.android.ui.account.ChangeContactActivity

class ContactEditCallbackImpl(
    private val context: WatchedAreaActivity,
    private val activity: WatchedAreaActivity): AddEmailDialog.AddEmailCallback {

    override fun onEmailEntered(email: String) {
        val intent = Intent(context, ChangeContactActivity::class.java)
        intent.putExtra("is_email", true)
        intent.putExtra("email", email)
        activity.apply {
            startActivityForResult(intent, requestCode)
        }
    }

    override fun onCancel() {
        AddEmailLaterDialog(
            context,
            VerifyContactCallbackImpl(activity)).show()
    }

}
