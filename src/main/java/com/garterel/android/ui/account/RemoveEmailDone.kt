/*
 * Marks email removal finished by posting true to the view model's actionDone.
 */
package com.garterel.android.ui.account

internal fun removeEmailDone(viewModel: AccountViewModel) {
    viewModel.actionDone.postValue(true)
}
