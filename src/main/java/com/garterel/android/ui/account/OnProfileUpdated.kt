/*
 * Marks the profile update as finished by posting true to actionDone.
 */
package com.garterel.android.ui.account

internal fun AccountViewModel.onProfileUpdated() {
    actionDone.postValue(true)
}
