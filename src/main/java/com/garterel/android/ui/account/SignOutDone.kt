/*
 * Marks sign-out finished by posting true to the view model's actionDone.
 */
package com.garterel.android.ui.account

internal fun signOutDone(viewModel: AccountViewModel) {
    viewModel.actionDone.postValue(true)
}
