/*
 * Starts Google sign-in when clicked: it logs an analytics event, then launches the client's
 * sign-in intent, whose result returns to the activity under activity.requestCode.
 */
package com.garterel.android.ui.signup

import android.view.View
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.garterel.android.utils.AnalyticsTracker

class GoogleSignInClickListener(
    private val googleSignInClient: GoogleSignInClient,
    private val activity: SignUpActivity
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        AnalyticsTracker.logEvent(
            "third_party_auth_start",
            "onetap"
        )
        val signInIntent = googleSignInClient.signInIntent
        activity.startActivityForResult(signInIntent, activity.requestCode)
    }
}
