// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): FirebaseMessaging.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

/**
 * The registration token is the one a run or test sets with setLocalToken. With none set (the
 * default) getToken fails as it does on a device that cannot reach the messaging service.
 */
public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static volatile String localToken;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Not in the real library: the token this device "has"; null means none. */
    public static void setLocalToken(String token) {
        localToken = token;
    }

    /** Not in the real library: the token set with setLocalToken, or null. */
    public static String getLocalToken() {
        return localToken;
    }

    public Task<String> getToken() {
        String token = localToken;
        if (token == null) {
            return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        }
        return Tasks.forResult(token);
    }
}
