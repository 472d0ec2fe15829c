package com.garterel.android.ui.forgot

import com.garterel.android.model.MsgRes
import com.garterel.android.model.NetResponse
import com.garterel.android.network.NetClient

/**
 * Sends the reset-password request with the given contact, code and password.
 */
internal suspend fun resetPasswordRequest(
    phoneNumber: String?,
    countryCode: String?,
    email: String?,
    code: String,
    pass: String,
): NetResponse<MsgRes> {
    // The contact fields may be null, but code and pass never are. Unlike resetCodeRequest, email
    // comes after phone and country code here.
    return NetClient.getApiService().resetPassword(
        phoneNumber.orEmpty(), countryCode.orEmpty(), email.orEmpty(), code, pass,
    )
}
