package com.garterel.android.ui.forgot

/**
 * Posts true to successLiveData for the request made by [resetPasswordRequest].
 */
internal suspend fun ForgotPasswordModel.markResetPasswordDone() {
    // The other marks post to the same successLiveData, so an observer sees only true, not which
    // step it came from.
    successLiveData.postValue(true)
}
