/*
 * Posts the server's MsgRes reply to the view model's statusMsg, not profileMsg or emailMsg.
 */
package com.garterel.android.ui.account

import com.garterel.android.model.MsgRes

internal fun removePhoneResult(viewModel: AccountViewModel, it: MsgRes) {
    viewModel.statusMsg.postValue(it)
}
