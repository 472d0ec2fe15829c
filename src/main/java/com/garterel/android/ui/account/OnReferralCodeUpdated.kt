/*
 * Marks the referral-code update as finished by posting true to actionDone.
 */
package com.garterel.android.ui.account

internal fun AccountViewModel.onReferralCodeUpdated() {
    actionDone.postValue(true)
}
