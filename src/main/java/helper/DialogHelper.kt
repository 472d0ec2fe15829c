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
}
