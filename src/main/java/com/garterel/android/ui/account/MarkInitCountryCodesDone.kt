/*
 * Marks country-code loading finished by posting true to the shared actionDone flag.
 */
package com.garterel.android.ui.account

fun markInitCountryCodesDone(model: AccountViewModel) {
    model.actionDone.postValue(true)
}
