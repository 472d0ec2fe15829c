package com.garterel.android.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garterel.android.MainActivity;

import java.lang.ref.WeakReference;

/**
 * Keeps the site's http(s) pages inside the hybrid WebView; links of other schemes (tel:, mailto:,
 * market: …) are handed to the app that takes them.
 */
public class HSWebViewClient extends WebViewClient {
    private final WeakReference<MainActivity> wActivity;

    public HSWebViewClient(MainActivity activity) {
        wActivity = new WeakReference<>(activity);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        MainActivity activity = wActivity.get();
        if (activity == null) {
            return true;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException ignored) {
        }
        return true;
    }
}
