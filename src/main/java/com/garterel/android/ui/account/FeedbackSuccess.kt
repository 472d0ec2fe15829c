/*
 * Feedback success callback that posts the response to profileMsg, the same holder the
 * contact-change callback uses.
 */
package com.garterel.android.ui.account

import com.garterel.android.model.MsgRes

class FeedbackSuccess(private val model: AccountViewModel) : (MsgRes) -> Unit {
    override fun invoke(result: MsgRes) {
        model.profileMsg.postValue(result)
    }

}
