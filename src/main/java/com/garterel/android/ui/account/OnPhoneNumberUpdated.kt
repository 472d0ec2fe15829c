/*
 * Marks the phone-number update as finished by posting true to actionDone.
 */
package com.garterel.android.ui.account

internal fun AccountViewModel.onPhoneNumberUpdated() {
    actionDone.postValue(true)
}
