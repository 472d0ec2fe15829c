package com.garterel.android.ui.signup

import app.click.CodeCompleteListener

class VerifyCodeListener(private val activity: SignUpVerifyCodeActivity) :
    CodeCompleteListener {

    override fun onComplete() {
        // Copied each time the code view reports all its slots filled.
        activity.verifyCode = activity.signupVerifyCodeBinding.verifyCodeView.getText()
    }
}
