/*
 * Full-screen dialog that asks for a name under which to save a map filter. The name is prefilled
 * from the given SaveMapFilter, and the creator supplies a SaveCallback. The input, save text,
 * text row and icon come from dialog_save_filters, and their click listeners each receive this
 * dialog and a number. SaveFilterTextWatcher shows or hides the icon based on what the input
 * holds.
 */
package com.garterel.android.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.h_2
import com.garterel.android.R
import com.garterel.android.base.BaseDialogFragment
import com.garterel.android.model.SaveMapFilter
import com.garterel.android.ui.account.ContactClickListener
import com.garterel.android.ui.account.SaveFilterClickListener
import com.garterel.android.ui.home.MultiActionClickListener
import app.binding.InputIconRowBinding

class SaveFiltersDialog(val cb: SaveCallback?, val filter: SaveMapFilter?) : BaseDialogFragment() {

    /** The system recreates a shown dialog through this constructor, without its callback. */
    constructor() : this(null, null)

    lateinit var binding: InputIconRowBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
        // A recreated dialog has no one to hand the name to, so it closes.
        if (cb == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {

        binding = InputIconRowBinding.bind(
            inflater.inflate(R.layout.dialog_save_filters, container, false))

        binding.run {
            tvSave.setOnClickListener(SaveFilterClickListener(this@SaveFiltersDialog, 4))
            text.setOnClickListener(ContactClickListener(this@SaveFiltersDialog, 2))
            // A null filter or null name gives an empty field. The cursor then moves to the end:
            // an 8-character name puts it at 8, and no name puts it at 0.
            input.setText(filter?.filterName ?: "")
            input.setSelection(filter?.filterName?.length ?: 0)
            icon.setOnClickListener(MultiActionClickListener(
                this@SaveFiltersDialog, 2))
        }

        // The watcher is attached after setText, so the prefilled name never reaches it, and the
        // icon keeps its layout visibility until the first edit.
        binding.input.addTextChangedListener(SaveFilterTextWatcher(this))

        dialog?.setCanceledOnTouchOutside(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs h_2(this, 2) 100 ms later, once the input is attached.
        binding.input.postDelayed(h_2(this, 2), 100)
    }

    interface SaveCallback {
        fun onSuccess(filterName: String)
    }
}
