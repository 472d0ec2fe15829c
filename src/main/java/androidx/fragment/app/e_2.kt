package androidx.fragment.app

import android.content.Intent
import com.garterel.android.ui.map.housephoto.PreconHousePhotoListActivity
import com.garterel.android.ui.webview.WebViewActivity

/**
 * The app's own Runnable that R8 placed in this package. Type 1 (WebViewActivity's
 * showPreconPhotos): opens the project's photos; [target] is the WebViewActivity and [data] the
 * project id, passed as "id_project".
 */
class e_2(private val type: Int, private val target: Any?, private val data: Any?) : Runnable {
    override fun run() {
        when (type) {
            1 -> {
                val activity = target as WebViewActivity
                val intent = Intent(activity, PreconHousePhotoListActivity::class.java)
                intent.putExtra("id_project", data as String)
                activity.startActivity(intent)
            }

            else -> {}
        }
    }
}
