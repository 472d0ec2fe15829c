// Stand-in for Google Play services auth (com.google.android.gms:play-services-auth): Identity (One Tap entry point).
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * One Tap offers the account set with GoogleSignIn.setLocalAccount: its email is the credential id
 * and its id token the Google id token. With none set, beginSignIn fails and a result is cancelled.
 */
public final class Identity {
    private Identity() {
    }

    public static SignInClient getSignInClient(Context context) {
        return new LocalSignInClient(context);
    }

    private static final class LocalSignInClient implements SignInClient {
        private final Context context;

        LocalSignInClient(Context context) {
            this.context = context;
        }

        @Override
        public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
            if (GoogleSignIn.getLocalAccount() == null) {
                return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED, "No credentials available")));
            }
            Intent intent = new Intent(context, SignInHubActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            return Tasks.forResult(new BeginSignInResult(pendingIntent));
        }

        @Override
        public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
            GoogleSignInAccount account = GoogleSignIn.getLocalAccount();
            // Only checks that the intent is not null: the credential always comes from the local
            // account, whatever the intent holds.
            if (data == null || account == null) {
                throw new ApiException(new Status(CommonStatusCodes.CANCELED, "Sign in cancelled"));
            }
            return new SignInCredential(account.getEmail(), account.getIdToken());
        }

        @Override
        public Task<Void> signOut() {
            // Completes at once and changes nothing, not even the local account set with
            // GoogleSignIn.
            return Tasks.forResult(null);
        }
    }
}
