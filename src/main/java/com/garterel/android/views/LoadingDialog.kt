/*
 * Shows the loading layout in a non-cancelable dialog styled by CustomAlertDialog. dimAmount is
 * applied only in onCreate, so it must be set before the dialog is first shown.
 */
package com.garterel.android.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.garterel.android.R

class LoadingDialog(context: Context) : Dialog(context, R.style.CustomAlertDialog) {
    var dimAmount: Float = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.loading)
        setCancelable(false)
        val lp = window!!.attributes
        lp.dimAmount = dimAmount
        window!!.setAttributes(lp)
        window?.setBackgroundDrawableResource(R.drawable.shape_loading_bg)
    }
}
