/*
 * Marks the email update as finished by posting true to actionDone.
 */
package com.garterel.android.ui.account

internal fun AccountViewModel.onEmailUpdated() {
    actionDone.postValue(true)
}
