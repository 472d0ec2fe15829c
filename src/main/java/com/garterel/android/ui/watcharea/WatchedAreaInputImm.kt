/*
 * Returns the input method manager of the dialog's host activity, or null while the dialog has no
 * activity.
 */
package com.garterel.android.ui.watcharea

import android.content.Context
import android.view.inputmethod.InputMethodManager

class WatchedAreaInputImm(private val dialog: WatchedAreaInputDialog) : () -> InputMethodManager? {

    override fun invoke(): InputMethodManager? {
        return dialog.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    }

}
