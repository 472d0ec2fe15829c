/*
 * Posts the notification save reply to the view model's profileMsg.
 */
package com.garterel.android.ui.account

import com.garterel.android.model.MsgRes

internal fun saveNotificationTypeResult(viewModel: AccountViewModel, it: MsgRes) {
    viewModel.profileMsg.postValue(it)
}
