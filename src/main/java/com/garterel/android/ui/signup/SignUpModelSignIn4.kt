/*
 * Posts true to loginDone to mark the sign-in login step as complete.
 */
package com.garterel.android.ui.signup

internal fun SignUpModel.onSignInLoginDone() {
    loginDone.postValue(true)
}
