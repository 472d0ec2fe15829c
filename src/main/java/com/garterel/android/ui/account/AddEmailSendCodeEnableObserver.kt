/*
 * Makes the send-code view clickable whenever it is invoked, ignoring the Boolean it receives.
 */
package com.garterel.android.ui.account

import databinding.AddEmailDialogBinding

internal class AddEmailSendCodeEnableObserver(private val binding: AddEmailDialogBinding) :
    Function1<Boolean?, Unit> {
    override fun invoke(t: Boolean?) {
        binding.tvSendCode.isClickable = true
    }
}
