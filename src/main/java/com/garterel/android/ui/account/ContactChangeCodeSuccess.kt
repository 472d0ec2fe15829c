/*
 * Success callback that hands a contact-change-code response to the view model by posting it to
 * profileMsg.
 */
package com.garterel.android.ui.account

import com.garterel.android.model.MsgRes

class ContactChangeCodeSuccess(private val model: AccountViewModel) : (MsgRes) -> Unit {
    override fun invoke(result: MsgRes) {
        model.profileMsg.postValue(result)
    }

}
