package helper

import android.content.Context
import com.garterel.android.views.HsAlertDialog

/**
 * A one-button notice: title, text and a single [button] that closes it; back and an outside tap
 * close it too.
 */
fun DialogHelper.showAlertDialog(
    context: Context,
    title: String,
    content: String,
    button: String,
    callback: HsAlertDialog.ConfirmCallback
) {
    val dialog = HsAlertDialog(context, title, content, "", button, callback, true)
    dialog.setCancelable(true)
    dialog.show()
}
