/*
 * Opens a URL from the web page in whichever app handles it, using a view intent. An empty URL or
 * a missing activity does nothing.
 */
package com.garterel.android.ui.webview

import android.content.Intent
import android.net.Uri
import android.text.TextUtils

class OpenUrlRunnable(
    private val webViewActivity: WebViewActivity,
    val urlString: String,
) : Runnable {

    override fun run() {
        if (TextUtils.isEmpty(urlString)) {
            return
        }
        val context = webViewActivity.getActivity() ?: return
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlString))
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
