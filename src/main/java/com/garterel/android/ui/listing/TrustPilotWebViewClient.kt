package com.garterel.android.ui.listing

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.garterel.android.ui.webview.WebViewLauncher

/**
 * Client of the shared review-widget WebView while a contact dialog shows it: the widget keeps its
 * own page, and a link tapped in it opens through WebViewLauncher.openUrl from the dialog's
 * activity. Without an activity the tap is swallowed.
 */
class TrustPilotWebViewClient(private val fragment: Fragment) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val activity = fragment.activity ?: return true
        WebViewLauncher.openUrl(activity, request.url.toString())
        return true
    }
}
