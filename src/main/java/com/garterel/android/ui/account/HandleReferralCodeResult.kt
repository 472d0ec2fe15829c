/*
 * Sends a referral-code result to profileMsg, the same holder profile results use.
 */
package com.garterel.android.ui.account

import com.garterel.android.model.MsgRes

internal fun AccountViewModel.handleReferralCodeResult(it: MsgRes) {
    profileMsg.postValue(it)
}
