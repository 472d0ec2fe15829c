package com.garterel.android.ui.signup

import app.click.CodeCompleteListener

class VerifyCodeListener(private val activity: SignUpVerifyCodeActivity) :
    CodeCompleteListener {

    override fun onComplete() {
        // Copied on every change, so brokerageNameDraft may hold a partial code.
        activity.brokerageNameDraft = activity.signupVerifyCodeBinding.codeInputView.text
    }
}
