// Stand-in for reCAPTCHA Enterprise (com.google.android.recaptcha:recaptcha): RecaptchaClient.
package com.google.android.recaptcha

interface RecaptchaClient {
    suspend fun execute(action: RecaptchaAction, timeout: Long = 10000L): Result<String>
}
