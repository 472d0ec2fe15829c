/*
 * Handles the add-email-later dialog. Adding now reopens the add-email dialog, while okay finishes
 * the activity with its area name.
 */
package com.garterel.android.ui.watcharea

import com.garterel.android.ui.account.AddEmailLaterDialog

class VerifyContactCallbackImpl(private val activity: WatchedAreaActivity): AddEmailLaterDialog.Callback {

    override fun onAddEmailNow() {
        WatchedAreaActivity.showAddDialog(activity)
    }

    override fun onOkay() {
        activity.finishWithResult(activity.areaName)
    }

}
