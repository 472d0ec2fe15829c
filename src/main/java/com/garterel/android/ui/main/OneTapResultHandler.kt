/*
 * Opens the One Tap sign-in UI by starting the result's pending IntentSender for a result on the
 * activity under its oneTapRequestCode.
 */
package com.garterel.android.ui.main

import android.content.IntentSender
import com.google.android.gms.auth.api.identity.BeginSignInResult
import logging.Logger2

class OneTapResultHandler(private val activity: MainActivity) : (BeginSignInResult) -> Unit {

    override fun invoke(result: BeginSignInResult) {
        try {
            activity.startIntentSenderForResult(
                result.pendingIntent.intentSender, activity.oneTapRequestCode,
                null, 0, 0, 0, null
            )
        } catch (e: IntentSender.SendIntentException) {
            // A failed launch is only logged, so no result for oneTapRequestCode reaches the
            // activity.
            Logger2.b("Couldn't start One Tap UI: ${e.localizedMessage}")
        }
    }
}
