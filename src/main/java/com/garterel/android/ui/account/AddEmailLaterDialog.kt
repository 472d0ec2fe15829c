/*
 * Shows a dialog with no title and a transparent window, whose two buttons report back through
 * Callback. Okay goes through DialogActionClickListener case 0, which calls onOkay and dismisses
 * the dialog, while the add-email-now button calls onAddEmailNow directly and leaves the dialog
 * open.
 */
package com.garterel.android.ui.account

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import com.garterel.android.databinding.DialogAddEmailLaterBinding

class AddEmailLaterDialog(context: Context, val cb: Callback) : Dialog(context) {
    val cancelable: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestFeature has to run before setContentView adds the window content.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        val binding = DialogAddEmailLaterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.tvOkay.setOnClickListener(DialogActionClickListener(this, 0))
        binding.tvGoBackAndAddEmailNow.setOnClickListener { this.cb.onAddEmailNow() }

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Full width, height wraps the content
        window?.setLayout(-1, -2)
    }

    interface Callback{
        fun onAddEmailNow()

        fun onOkay()
    }

}
