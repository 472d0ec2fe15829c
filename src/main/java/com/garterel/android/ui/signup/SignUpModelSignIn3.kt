/*
 * Posts true to requestDone to signal that the sign-in request has finished.
 */
package com.garterel.android.ui.signup

internal fun SignUpModel.onSignInDone() {
    requestDone.postValue(true)
}
