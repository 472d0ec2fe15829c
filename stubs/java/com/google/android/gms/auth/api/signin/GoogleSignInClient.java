// Stand-in for Google Play services auth (com.google.android.gms:play-services-auth): GoogleSignInClient.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    /** Opens SignInHubActivity, which answers at once with the account set by GoogleSignIn.setLocalAccount. */
    public Intent getSignInIntent() {
        return new Intent(context, SignInHubActivity.class);
    }
}
