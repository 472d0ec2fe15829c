/*
 * Callback that dismisses the given DeleteAccountFragment's loading dialog on each call and
 * ignores the Boolean it receives.
 */
package com.garterel.android.ui.account

import kotlin.jvm.internal.Lambda

private class DeleteAccountLoadingDismissObserver(val self: DeleteAccountFragment) : Lambda<Unit>(1), Function1<Boolean?, Unit> {
    override fun invoke(it: Boolean?) {
        self.dismissLoadingDialog()
    }
}
