package helper

import android.app.Dialog
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar

/**
 * Clean-up shared by the app's dialog fragments.
 */
object DialogHelper {
    /** The dialog of [fragment] closed: ImmersionBar drops the bar state it kept for that window. */
    fun onDismiss(fragment: Fragment, dialog: Dialog) {
        fragment.activity?.let { ImmersionBar.destroy(it, dialog) }
    }

    /** The listing dialogs' and other callers' names for [onDismiss]. */
    fun detach(fragment: Fragment, dialog: Dialog) = onDismiss(fragment, dialog)

    fun clearDialog(fragment: Fragment, dialog: Dialog) = onDismiss(fragment, dialog)

    fun release(fragment: Fragment, dialog: Dialog) = onDismiss(fragment, dialog)

    fun handleDismiss(fragment: Fragment, dialog: Dialog) = onDismiss(fragment, dialog)

    fun dismissDialog(fragment: Fragment, dialog: Dialog) = onDismiss(fragment, dialog)
}
