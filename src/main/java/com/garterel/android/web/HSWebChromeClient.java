/*
 * Bridges WebView geolocation prompts to the app's runtime permission flow. A prompt stores its
 * origin and callback, then asks the activity to request permission. A later grant, denial or
 * cancel answers that stored callback. The activity is held weakly, so this client does not keep
 * it alive.
 */
package com.garterel.android.web;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import com.garterel.android.MainActivity;

import java.lang.ref.WeakReference;

public class HSWebChromeClient extends WebChromeClient {
    private final WeakReference<MainActivity> wActivity;
    private String origin;
    private GeolocationPermissions.Callback callback;

    public HSWebChromeClient(MainActivity activity) {
        wActivity = new WeakReference<>(activity);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        MainActivity activity = wActivity.get();
        // If the activity is gone, the prompt is dropped without storing or answering the
        // callback.
        if (activity == null) return;
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        this.origin = origin;
        this.callback = callback;

        activity.requestGPSPermission();
    }

    public void onGPSPermissonGranted() {
        invoke(true, true);
    }

    public void onGPSPermissionDenied() {
        invoke(false, false);
    }

    public void onGPSPermissionCancelled() {
        invoke(false, false);
    }

    /**
     * Does nothing until a prompt has stored both values; retain true on grant lets WebView
     * remember the answer for that origin.
     */
    private void invoke(boolean allow, boolean retain) {
        if (origin != null && callback != null) {
            callback.invoke(origin, allow, retain);
        }
    }
}
