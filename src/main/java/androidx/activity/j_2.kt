package androidx.activity

import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import org.greenrobot.eventbus.EventBus

/**
 * The app's own Runnable that R8 placed in this package. Type 3 (WebViewActivity's
 * sendErrorCode): the page reports a server error code [data]; "900" and "910" (sign-in no longer
 * valid) post ReLogin carrying the code as an Int, other codes do nothing.
 */
class j_2(private val data: Any?, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            3 -> {
                val code = data as String
                if ("900" == code || "910" == code) {
                    EventBus.getDefault().post(MessageEvent(MessageType.ReLogin).put(code.toInt()))
                }
            }

            else -> {}
        }
    }
}
