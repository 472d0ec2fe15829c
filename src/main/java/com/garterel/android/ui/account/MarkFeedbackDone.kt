/*
 * Marks the feedback flow finished by posting true to the same actionDone flag.
 */
package com.garterel.android.ui.account

fun markFeedbackDone(model: AccountViewModel) {
    model.actionDone.postValue(true)
}
