/*
 * Reacts to edits of a text field in NewWatchListDialog. Non-empty text shows the delete icon and
 * gives the save button a main-color fill; empty text hides the icon and turns the button gray.
 * Only onTextChanged does any work.
 */
package com.garterel.android.views

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.garterel.android.R

class NewWatchListTextWatcher(owner: NewWatchListDialog) : TextWatcher {


    private val owner: NewWatchListDialog = owner;

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {


    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        val isEmpty = TextUtils.isEmpty(s.toString())

        if (isEmpty.not()) {
            owner.binding.deleteIcon.visibility = View.VISIBLE

            owner.binding.saveText.setBackgroundResource(R.drawable.shape_10radius_main_color_fill)
            owner.binding.saveText.setTextColor(owner.resources.getColor(R.color.color_white))
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift as text
            // appears or disappears.
            owner.binding.deleteIcon.visibility = View.INVISIBLE
            owner.binding.saveText.setBackgroundResource(R.drawable.shape_10radius_gray_fill)
            owner.binding.saveText.setTextColor(owner.resources.getColor(R.color.color_gray))


        }


    }

    override fun afterTextChanged(s: Editable?) {
    }

}
