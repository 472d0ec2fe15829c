package com.garterel.android.views

import com.garterel.android.model.MsgRes
import j6.m_2
import j6.o_2

internal class RenameWatchListDialogInitData1(private val dialog: RenameWatchListDialog) :
    (MsgRes) -> Unit {
    override fun invoke(it: MsgRes) {

        val message = it.message

        // A null or empty message shows no toast.
        if (message != null && message != "") {
            val toastParams = m_2()
            toastParams.a = message
            o_2.a(toastParams)
        }
        // Fails if no request manager was set
        dialog.requestManager!!
        dialog.dismiss()

    }

}
