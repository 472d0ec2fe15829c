/*
 * Suspending request for a contact-change code that passes country code, phone number and email,
 * in that order, to sendContactChangeCode and returns its response.
 */
package com.garterel.android.ui.account

import com.garterel.android.model.MsgRes
import com.garterel.android.model.NetResponse
import com.garterel.android.network.NetClient

suspend fun requestContactChangeCode(countryCode: String, phoneNumber: String, email: String): NetResponse<MsgRes> {
    return NetClient.getApiService().sendContactChangeCode(countryCode, phoneNumber, email)
}
