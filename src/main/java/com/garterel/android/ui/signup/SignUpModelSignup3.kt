/*
 * Posts true to requestDone, letting observers such as the terms screen close their loading
 * dialog.
 */
package com.garterel.android.ui.signup

internal fun SignUpModel.signUpDone() {
    requestDone.postValue(true)
}
