/*
 * Helpers shared by the web page tests. signInAlice registers a token on the backend and writes
 * the same token and login name to MMKV. openPage launches WebViewActivity with a URL in the
 * web_view_url extra. page() and bridge() reach the page's ShadowWebView and its registered bridge
 * object.
 */
package com.garterel.android.ui.webview

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import backend.Backend
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWebView

/** Signs alice in on the stand-in and in the app's store. */
fun signInAlice(backend: Backend) {
    backend.tokens["t-alice"] = "alice@example.com"
    MMKV.defaultMMKV().encode("access_token", "t-alice")
    MMKV.defaultMMKV().encode("login_name", "alice@example.com")
}

fun waitFor(what: () -> Boolean) {
    // Polls for up to 10 s, idling the main looper each pass so posted work runs. The final assert
    // makes a timeout fail the test.
    val end = System.currentTimeMillis() + 10_000
    while (!what() && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
    assertTrue(what())
}

fun openPage(url: String): WebViewActivity =
    Robolectric.buildActivity(
        WebViewActivity::class.java,
        Intent().putExtra("web_view_url", url)
    ).setup().get()

/**
 * Assumes the WebView is the first child of webviewContainer.
 */
fun WebViewActivity.page(): ShadowWebView = shadowOf(binding.webviewContainer.getChildAt(0) as WebView)

fun WebViewActivity.bridge() = page().getJavascriptInterface("bridge") as WebViewActivity.BridgeInterface

/** The class name of the next screen started from [activity], unwrapping a chooser. */
fun Activity.nextScreen(): Intent? = shadowOf(this).nextStartedActivity
