/*
 * Keeps the rename dialog's save button and delete icon in step with the name input. Empty text
 * hides the icon and greys out save. Any other text shows the icon and gives save the main-colour
 * fill with white text.
 */
package com.garterel.android.views

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.garterel.android.R
import app.binding.WatchlistEditBinding

class RenameTextWatcher(
    private val binding: WatchlistEditBinding,
    private val dialog: RenameWatchListDialog
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
       // This runs on every edit, including deletions, so clearing the field brings back the grey
       // state. Text made only of spaces counts as non-empty here.
       var isEmpty= TextUtils.isEmpty(s.toString())

            if(isEmpty){
                binding.deleteIcon.visibility = View.INVISIBLE
                binding.saveText.setBackgroundResource(R.drawable.shape_10radius_gray_fill)
                binding.saveText.setTextColor(dialog.resources.getColor(R.color.color_gray))
            }else{
                binding.deleteIcon.visibility = View.VISIBLE
                binding.saveText.setBackgroundResource(R.drawable.shape_10radius_main_color_fill)
                binding.saveText.setTextColor(dialog.resources.getColor(R.color.color_white))
            }
        }




    override fun afterTextChanged(s: Editable?) {
    }
}
