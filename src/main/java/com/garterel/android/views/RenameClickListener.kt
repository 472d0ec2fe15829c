/*
 * Handles a click on the rename dialog's save view. A non-empty name and a non-null initialText
 * are passed with selectedType to updateWatchlistUpdate. If either is missing, the click does
 * nothing.
 */
package com.garterel.android.views

import android.text.TextUtils
import android.view.View
import com.garterel.android.ui.account.EditTextUtils
import app.binding.WatchlistEditBinding

class RenameClickListener(private val binding: WatchlistEditBinding,private val dialog:RenameWatchListDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val name = EditTextUtils.getTrimmedText(binding.nameInput)
        if (!TextUtils.isEmpty(name)) {
            val id = dialog.initialText
            if (id != null) {
                dialog.watchedViewModel.updateWatchlistUpdate(dialog.selectedType,id,name)
            }

        }
    }
}
