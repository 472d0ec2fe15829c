// Stand-in for reCAPTCHA Enterprise (com.google.android.recaptcha:recaptcha): RecaptchaAction.
package com.google.android.recaptcha

class RecaptchaAction private constructor(val action: String) {
    companion object {
        fun custom(customAction: String): RecaptchaAction = RecaptchaAction(customAction)
    }
}
