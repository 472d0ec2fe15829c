/*
 * Handles a watchlistUpdateEvent result for RenameWatchListDialog: a non-empty message is toasted,
 * then the dialog is dismissed.
 */
package com.garterel.android.views

import com.garterel.android.model.MsgRes
import toast.ToastMessage
import toast.Toaster

internal class RenameWatchListDialogInitData1(private val dialog: RenameWatchListDialog) :
    (MsgRes) -> Unit {
    override fun invoke(it: MsgRes) {

        val message = it.message

        if (message != null && message != "") {
            val toastParams = ToastMessage()
            toastParams.text = message
            Toaster.show(toastParams)
        }
        // Fails if no request manager was set
        dialog.requestManager!!
        // Dismissal happens even when no toast was shown.
        dialog.dismiss()

    }

}
