/*
 * Copies the finished verification code from the code view into the activity's statusText, where
 * the submit click reads it.
 */
package com.garterel.android.ui.forgot

import app.click.CodeCompleteListener

class ForgotPasswordCodeCallback(private val activity: ForgotPasswordVerifyCodeActivity) : CodeCompleteListener{
    override fun onComplete() {
        with(activity){
           statusText = binding.verifyCodeView.getText()
        }
    }
}
