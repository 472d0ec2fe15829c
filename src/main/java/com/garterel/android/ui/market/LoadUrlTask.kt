/*
 * Runnable that loads its URL into MarketFragment's web view, doing nothing when the URL is empty
 * or the view is null.
 */
package com.garterel.android.ui.market

import android.text.TextUtils

/**
 * Load URL
 */
class LoadUrlTask(
    private val fragment: MarketFragment,
    private val urlString: String
) : Runnable {
    override fun run() {
        if (!TextUtils.isEmpty(urlString)) {
            fragment.webView?.loadUrl(urlString)
        }
    }
}
