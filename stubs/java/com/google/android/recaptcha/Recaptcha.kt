// Stand-in for reCAPTCHA Enterprise (com.google.android.recaptcha:recaptcha): Recaptcha.fetchClient.
package com.google.android.recaptcha

import android.app.Application

object Recaptcha {
    suspend fun fetchClient(application: Application, siteKey: String): RecaptchaClient = LocalRecaptchaClient
}

/** Every token is "local-recaptcha-<action>", e.g. "local-recaptcha-tos"; the backend stand-in accepts that form. */
private object LocalRecaptchaClient : RecaptchaClient {
    override suspend fun execute(action: RecaptchaAction, timeout: Long): Result<String> =
        Result.success("local-recaptcha-" + action.action)
}
