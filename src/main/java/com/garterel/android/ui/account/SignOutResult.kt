/*
 * Posts the sign-out reply to profileMsg, the same field that notification saves use.
 */
package com.garterel.android.ui.account

import com.garterel.android.model.MsgRes

internal fun signOutResult(viewModel: AccountViewModel, it: MsgRes) {
    viewModel.profileMsg.postValue(it)
}
