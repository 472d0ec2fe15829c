package com.google.firebase.messaging

import android.content.Intent
import android.text.TextUtils
import com.garterel.android.ui.webview.WebViewActivity
import com.garterel.android.ui.webview.WebViewLauncher

/**
 * The app's own Runnable that R8 placed in this package. Type 1 (WebViewActivity's pushToWebView):
 * [data] is the URL the page pushes and [target] the WebViewActivity; an empty URL opens nothing.
 * "openHsNativeType=2" opens a new page with the toolbar tool shown, "openHsNativeType=3" hands the
 * URL (marker removed) to WebViewLauncher.openUrl, any other URL opens a new page without the tool.
 */
class PushToWebViewRunnable(private val type: Int, private val data: Any?, private val target: Any?) : Runnable {
    override fun run() {
        when (type) {
            1 -> {
                val url = data as String
                val activity = target as WebViewActivity
                if (TextUtils.isEmpty(url)) return
                if (url.contains("openHsNativeType=2")) {
                    val intent = Intent(activity, WebViewActivity::class.java)
                    intent.putExtra("web_view_url", url)
                    intent.putExtra("web_view_tool", true)
                    activity.startActivity(intent)
                } else if (url.contains("openHsNativeType=3")) {
                    WebViewLauncher.openUrl(
                        activity,
                        url.replace("?openHsNativeType=3&", "?").replace("?openHsNativeType=3", "").replace("&openHsNativeType=3", "")
                    )
                } else {
                    val intent = Intent(activity, WebViewActivity::class.java)
                    intent.putExtra("web_view_url", url)
                    intent.putExtra("web_view_tool", false)
                    activity.startActivity(intent)
                }
            }

            else -> {}
        }
    }
}
