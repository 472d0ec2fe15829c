package androidx.fragment.app

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.garterel.android.views.SaveFiltersDialog

/**
 * The app's own posted task (an R8 merge that landed in this package). The one kind its callers
 * post, 2, focuses the name input of a SaveFiltersDialog and shows the keyboard for it.
 */
class h_2(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        val dialog = target as SaveFiltersDialog
        val input = dialog.binding.input
        input.requestFocus()
        // Without an attached activity there is no keyboard to show.
        val imm = dialog.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }
}
