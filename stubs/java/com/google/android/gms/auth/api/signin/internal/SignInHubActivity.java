// Stand-in for Google Play services auth (com.google.android.gms:play-services-auth): SignInHubActivity, the sign-in screen.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

/** Shows nothing: it finishes at once, with RESULT_OK when a local account is set, else RESULT_CANCELED. */
public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GoogleSignIn.getLocalAccount() != null) {
            setResult(RESULT_OK, new Intent());
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
