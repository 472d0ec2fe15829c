package androidx.fragment.app

import android.view.View
import com.garterel.android.ui.webview.WebViewActivity

/**
 * The app's own Runnable that R8 placed in this package. Type 1 (WebViewActivity's
 * showSearchButton): the page's flag [data] ("true"/"1" shows) sets the search button of
 * [target].
 */
class c_2(private val type: Int, private val data: Any?, private val target: Any?) : Runnable {
    override fun run() {
        when (type) {
            1 -> {
                val isShow = data as String?
                val activity = target as WebViewActivity
                val show = "true".equals(isShow, ignoreCase = true) || "1" == isShow
                activity.binding.ivSearch.visibility = if (show) View.VISIBLE else View.GONE
            }

            else -> {}
        }
    }
}
