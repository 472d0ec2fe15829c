/*
 * Posts the email update reply to the view model's emailMsg.
 */
package com.garterel.android.ui.account

import com.garterel.android.model.MsgRes

internal fun updateEmailResult(viewModel: AccountViewModel, it: MsgRes) {
    viewModel.emailMsg.postValue(it)
}
