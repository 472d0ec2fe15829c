/*
 * Runs when a MsgRes arrives but ignores its content: it hands the trimmed email field text to the
 * dialog's callback, then dismisses the dialog only when it is cancelable.
 */
package com.garterel.android.ui.account

import com.garterel.android.model.MsgRes
import databinding.AddEmailDialogBinding

class AddEmailDialogInitDataCallback(val binding: AddEmailDialogBinding, val v: AddEmailDialog) :
    Function1<MsgRes, Unit> {
    override fun invoke(p1: MsgRes) {
        val email = EditTextUtils.getTrimmedText(binding.etEmail)
        v.cb.onEmailEntered(email)
        if (v.cancelable) {
            v.dismiss()
        }
    }
}
