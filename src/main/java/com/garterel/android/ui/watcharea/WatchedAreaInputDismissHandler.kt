/*
 * Closes the input dialog's loadingDialog3 when it exists and is showing. The Boolean argument is
 * ignored.
 */
package com.garterel.android.ui.watcharea

class WatchedAreaInputDismissHandler(private val dialog: WatchedAreaInputDialog) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        dialog.loadingDialog3?.apply {
            if (isShowing) {
                dismiss()
            }
        }
    }

}
