/*
 * Posts a phone-number result message onto the view model's emailMsg.
 */
package com.garterel.android.ui.account

import com.garterel.android.model.MsgRes

internal fun AccountViewModel.handlePhoneNumberResult(it: MsgRes) {
    emailMsg.postValue(it)
}
