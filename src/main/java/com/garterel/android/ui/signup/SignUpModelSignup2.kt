/*
 * Handles a sign-up result by storing the hybrid user as JSON, caching it on HSApp, parsing it
 * into a User and posting the SignIn to googleSignUpResult.
 */
package com.garterel.android.ui.signup

import com.google.gson.Gson
import com.garterel.android.HSApp
import com.garterel.android.model.SignIn
import com.garterel.android.model.User
import com.garterel.android.ui.account.EstCompletionYearLabelConverter

internal fun SignUpModel.onSignUpResponse(it: SignIn) {
    val json = Gson().toJson(it.hybridUser)
    EstCompletionYearLabelConverter.saveString("user_json", "key", "user_json", json ?: "")
    HSApp.hybridUser = json
    val user = Gson().fromJson(json, User::class.java)
    HSApp.user = user
    // Falls back to a blank User if Gson parses nothing, so appUser is never null.
    it.appUser = user ?: User()

    googleSignUpResult.postValue(it)
}
