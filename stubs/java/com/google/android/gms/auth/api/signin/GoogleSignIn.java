// Stand-in for Google Play services auth (com.google.android.gms:play-services-auth): GoogleSignIn.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Sign-in hands back the account that a run or test sets with setLocalAccount (also used by One
 * Tap, see Identity). With none set, sign-in ends as cancelled.
 */
public final class GoogleSignIn {
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED. */
    private static final int SIGN_IN_CANCELLED = 12501;

    private static volatile GoogleSignInAccount localAccount;

    private GoogleSignIn() {
    }

    /** Not in the real library: the account the device "has"; null (the default) means none. */
    public static void setLocalAccount(GoogleSignInAccount account) {
        localAccount = account;
    }

    public static GoogleSignInAccount getLocalAccount() {
        return localAccount;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    /** A null result intent (the user backed out) or no account set gives a cancelled sign-in. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = localAccount;
        if (data == null || account == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "Sign in cancelled")));
        }
        return Tasks.forResult(account);
    }
}
