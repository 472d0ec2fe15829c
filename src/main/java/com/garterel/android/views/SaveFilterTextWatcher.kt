/*
 * Shows the save-filters dialog's icon while its input holds text and hides it when the input is
 * empty.
 */
package com.garterel.android.views

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

class SaveFilterTextWatcher(private val dialog: SaveFiltersDialog) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        var isEmpty= TextUtils.isEmpty(s.toString())

        // dialog.binding is lateinit, but it is assigned in onCreateView before this watcher is
        // attached, so it is always set when edits arrive.
        dialog.binding.run {
            if(!isEmpty){
                icon.visibility = View.VISIBLE
            }else{
                icon.visibility = View.INVISIBLE
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
