/*
 * A text span that opens its URL in WebViewActivity when tapped and draws itself underlined in the
 * app's main color.
 */
package com.garterel.android.utils

import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.garterel.android.R
import com.garterel.android.ui.webview.WebViewActivity

class UrlClickableSpan(private val context: Context, private val url: String) : ClickableSpan() {

  override fun onClick(widget: View) {
    context?.let {
      Intent(
        context,
        WebViewActivity::class.java
      ).also { intent ->
        intent.putExtra("web_view_url", this.url)
        // The URL and a web_view_tool flag set to true are passed as extras for WebViewActivity to
        // read.
        intent.putExtra("web_view_tool", true)

        context.startActivity(intent)
      }
    }
  }

  override fun updateDrawState(ds: TextPaint) {
    super.updateDrawState(ds)
    ds.color = context.getColor(R.color.app_main_color)
    ds.isUnderlineText = true
  }

}
