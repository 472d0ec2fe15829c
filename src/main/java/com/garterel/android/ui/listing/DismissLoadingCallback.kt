/*
 * Boolean callback that dismisses the contact dialog's loading indicator and ignores the value it
 * receives.
 */
package com.garterel.android.ui.listing

class DismissLoadingCallback(private val dialog: ContactUsWithAgentDialog) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        dialog.dismissLoadingDialog()
    }
}
