/*
 * Callable that dismisses the dialog's loading indicator for any result, including null.
 */
package com.garterel.android.views

internal class InitDataCallback(private val dialog: NewWatchListDialog) :
    (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {
        dialog.dismissLoadingDialog()
    }
}
