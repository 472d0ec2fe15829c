/*
 * Starts Google sign-in when a view is clicked. It logs an analytics event, then launches the
 * client's sign-in intent from the fragment with its request code, so the result returns to that
 * fragment.
 */
package com.garterel.android.ui.login

import android.content.Intent
import android.view.View
import com.garterel.android.utils.AnalyticsTracker
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import kotlin.jvm.internal.Ref

class GoogleSignInClickListener(
    val fragment: LoginFragment,
    val signInClient: Ref.ObjectRef<GoogleSignInClient>
) : View.OnClickListener {
    override fun onClick(v: View) {
        AnalyticsTracker.logEvent("third_party_auth_start", "onetap")
        // The start event is logged even when the fragment has no activity and the launch is
        // skipped.
        if (fragment.activity != null) {
            val signInIntent: Intent = signInClient.element.signInIntent
            fragment.startActivityForResult(signInIntent, fragment.REQUEST_GOOGLE_SIGN_IN)
        }
    }
}
