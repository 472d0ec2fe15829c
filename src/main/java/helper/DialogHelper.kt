package helper

import android.app.Dialog
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ktx.destroyImmersionBar

/**
 * What a dialog fragment does with its window when it is dismissed: the ImmersionBar state kept
 * for that dialog is released. Callers reach it under several names.
 */
object DialogHelper {
    @JvmStatic
    fun detach(fragment: Fragment, dialog: Dialog) = fragment.destroyImmersionBar(dialog)

    @JvmStatic
    fun clearDialog(fragment: Fragment, dialog: Dialog) = fragment.destroyImmersionBar(dialog)

    @JvmStatic
    fun onDismiss(fragment: Fragment, dialog: Dialog) = fragment.destroyImmersionBar(dialog)

    @JvmStatic
    fun release(fragment: Fragment, dialog: Dialog) = fragment.destroyImmersionBar(dialog)

    @JvmStatic
    fun dismissDialog(fragment: Fragment, dialog: Dialog) = fragment.destroyImmersionBar(dialog)
}
