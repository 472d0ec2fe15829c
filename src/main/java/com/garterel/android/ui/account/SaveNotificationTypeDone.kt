/*
 * Marks the notification settings save finished by posting true to actionDone.
 */
package com.garterel.android.ui.account

internal fun saveNotificationTypeDone(viewModel: AccountViewModel) {
    viewModel.actionDone.postValue(true)
}
