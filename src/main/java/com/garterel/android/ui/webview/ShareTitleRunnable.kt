/*
 * Shares a text string from the web page as plain text through the system share sheet. An empty
 * string shows nothing.
 */
package com.garterel.android.ui.webview

import android.content.Intent
import android.text.TextUtils

class ShareTitleRunnable(
    private val webViewActivity: WebViewActivity,
    val title: String,
) : Runnable {

    override fun run() {
        if (TextUtils.isEmpty(title)) {
            return
        }
        if (!TextUtils.isEmpty(title)) {
            //分享
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, title)
            sendIntent.type = "text/plain"
            // Wrapping the intent in a chooser makes the user pick the target app on every share,
            // instead of a saved default being used.
            webViewActivity.startActivity(Intent.createChooser(sendIntent, "choose to share"))
        }
    }
}
