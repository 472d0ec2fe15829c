package androidx.profileinstaller

import com.garterel.android.ui.webview.WebViewActivity
import com.garterel.android.utils.ChatLauncher

/**
 * The app's own Runnable that R8 placed in this package. Type 1 (WebViewActivity's showLiveChat):
 * opens live chat from [target] while it still has an activity.
 */
class i_2(private val target: Any?, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            1 -> {
                val activity = (target as WebViewActivity).getActivity() ?: return
                ChatLauncher.openChat(activity)
            }

            else -> {}
        }
    }
}
