/*
 * Marks the contact-change flow finished by posting true to the view model's shared actionDone.
 */
package com.garterel.android.ui.account

fun markContactChangeDone(model: AccountViewModel) {
    model.actionDone.postValue(true)
}
