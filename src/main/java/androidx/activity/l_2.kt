package androidx.activity

import com.garterel.android.ui.map.precon.PreconMapActivity

/**
 * The app's own Runnable that R8 placed in this package, written from its one caller
 * (AccountMiscClickListener's type 2, posted on the precon map's layout): it collapses the
 * precon map's listings sheet, what that screen's close button does.
 */
class l_2(private val data: Any?, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            2 -> (data as PreconMapActivity).collapseBottomSheet()
            else -> {}
        }
    }
}
