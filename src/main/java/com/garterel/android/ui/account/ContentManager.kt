package com.garterel.android.ui.account

import android.app.Activity
import android.content.Intent
import androidx.annotation.StringRes
import com.garterel.android.ui.webview.WebViewActivity
import java.io.UnsupportedEncodingException

/** Opens site content inside the app. */
object ContentManager {
    /**
     * Shows the page at url in the in-app web view, without its listing tools. title names the
     * page for the caller; the web view shows the page's own title.
     */
    @Throws(UnsupportedEncodingException::class)
    fun goLink(activity: Activity, url: String, @StringRes title: Int) {
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("web_view_url", url)
        intent.putExtra("web_view_tool", false)
        activity.startActivity(intent)
    }
}
