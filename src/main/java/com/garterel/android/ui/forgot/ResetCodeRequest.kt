package com.garterel.android.ui.forgot

import com.garterel.android.model.MsgRes
import com.garterel.android.model.NetResponse
import com.garterel.android.network.NetClient

/**
 * Sends the reset-code request for the given email, phone number and country code.
 */
internal suspend fun resetCodeRequest(
    email: String?,
    phoneNumber: String?,
    countryCode: String?,
): NetResponse<MsgRes> {
    // All three values go through as given, nulls included. Nothing here checks that any of them
    // is set.
    return NetClient.getApiService()
        .sendResetCode(email.orEmpty(), phoneNumber.orEmpty(), countryCode.orEmpty())
}
