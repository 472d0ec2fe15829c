package com.garterel.android.ui.listing

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * Client of the shared review-widget WebView while a contact dialog shows it: the widget keeps its
 * own page, and a link tapped in it opens in the app that views it (the browser), started from the
 * dialog's activity. Without an activity, or without such an app, the tap is swallowed.
 */
class TrustPilotWebViewClient(private val fragment: Fragment) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val activity = fragment.activity ?: return true
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, request.url))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }
}
