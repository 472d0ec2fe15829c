/*
 * Shows the clear button while the watched text has any characters and hides it once the text is
 * empty, acting only in onTextChanged.
 */
package com.garterel.android.ui.listing

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView

class ClearButtonVisibilityWatcher(private val clearButton: ImageView) : TextWatcher {
    override fun beforeTextChanged(
        charSequence: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {

    }

    override fun onTextChanged(
        charSequence: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        val length = charSequence.toString().length
        // GONE rather than INVISIBLE, so the button gives up its layout space while the field is
        // empty.
        if (length == 0) {
            clearButton.visibility = View.GONE
        } else {
            clearButton.visibility = View.VISIBLE
        }
    }

    override fun afterTextChanged(editable: Editable?) {

    }
}
