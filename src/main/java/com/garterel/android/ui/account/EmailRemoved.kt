/*
 * Callback that forwards the remove-email response to the view model by posting it to phoneMsg.
 */
package com.garterel.android.ui.account

import com.garterel.android.model.MsgRes

class EmailRemoved(private val model: AccountViewModel) : (MsgRes) -> Unit {
    override fun invoke(result: MsgRes) {
        model.phoneMsg.postValue(result)
    }

}
