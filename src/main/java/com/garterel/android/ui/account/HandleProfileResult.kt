/*
 * Hands the profile message result to profileMsg through postValue.
 */
package com.garterel.android.ui.account

import com.garterel.android.model.MsgRes

internal fun AccountViewModel.handleProfileResult(it: MsgRes) {
    profileMsg.postValue(it)
}
