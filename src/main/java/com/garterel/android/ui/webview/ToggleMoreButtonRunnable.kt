/*
 * Shows or removes the more button as the web page asks. Hiding uses GONE, so the button also
 * gives up its space in the layout.
 */
package com.garterel.android.ui.webview

import android.view.View
import com.garterel.android.model.TriggerMoreBtn

class ToggleMoreButtonRunnable(val trigger: TriggerMoreBtn, private val webViewActivity: WebViewActivity) : Runnable {

    override fun run() {
        if (trigger.showed) {
            webViewActivity.binding.moreButton.visibility = View.VISIBLE
        } else {
            webViewActivity.binding.moreButton.visibility = View.GONE
        }
    }
}
