/*
 * Focuses the name input of NewWatchListDialog and asks the input method to show the keyboard for
 * it. An IllegalStateException from requireActivity is printed instead of being thrown on.
 */
package com.garterel.android.views

import android.content.Context
import android.view.inputmethod.InputMethodManager

class ShowKeyboardTask(private val owner: NewWatchListDialog) : Runnable {

    override fun run() {
        owner.binding.nameInput.requestFocus()

        try {
            val imm = owner.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(owner.binding.nameInput, InputMethodManager.SHOW_IMPLICIT)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

}
