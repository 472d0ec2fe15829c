/*
 * Runnable that chooses how to open a string from its target. A MarketFragment target opens a web
 * page, and the URL's openHsNativeType value picks the opener. A WebViewActivity target passes the
 * string to that activity's runEvaluateJs. The private type code is fixed by whichever public
 * constructor was used.
 */
package com.garterel.android.ui.market

import android.content.Intent
import android.text.TextUtils
import com.garterel.android.ui.webview.WebViewActivity
import com.garterel.android.ui.webview.WebViewLauncher

/**
 * Opens a URL from MarketFragment, or hands a URL to WebViewActivity
 */
class OpenUrlTask private constructor(private val type: Int, private val url: String, private val target: Any) :
    Runnable {
    /**
     * Type 0 marks the fragment path; run casts the target back to MarketFragment.
     */
    constructor(fragment: MarketFragment, url: String) : this(0, url, fragment)
    /**
     * Type 1 marks the activity path taken by the else branch.
     */
    constructor(activity: WebViewActivity, url: String) : this(1, url, activity)

    override fun run() {
        when (type) {
            0 -> {
                val fragment = target as MarketFragment
                if (!TextUtils.isEmpty(url)) {
                    fragment.activity?.let { activity ->
                        if (url.contains("openHsNativeType=2")) {
                            val intent = Intent(activity, WebViewActivity::class.java)
                            intent.putExtra("web_view_url", url)
                            intent.putExtra("web_view_tool", true)
                            activity.startActivity(intent)
                        } else if (url.contains("openHsNativeType=3")) {
                            // The replacements strip the parameter wherever it sits. For example,
                            // "page?openHsNativeType=3&a=1" becomes "page?a=1" and
                            // "page?a=1&openHsNativeType=3" becomes "page?a=1". The "?…&" form is
                            // replaced first so the "?" survives. Done the other way, it would
                            // leave "page&a=1".
                            WebViewLauncher.openUrl(
                                activity,
                                url.replace("?openHsNativeType=3&", "?").replace("?openHsNativeType=3", "").replace("&openHsNativeType=3", "")
                            )
                        } else {
                            // Any other URL opens WebViewActivity with the tool flag off.
                            val intent = Intent(activity, WebViewActivity::class.java)
                            intent.putExtra("web_view_url", url)
                            intent.putExtra("web_view_tool", false)
                            activity.startActivity(intent)
                        }
                    }
                }
            }

            else -> {
                WebViewActivity.runEvaluateJs(target as WebViewActivity, url)
            }
        }
    }
}
