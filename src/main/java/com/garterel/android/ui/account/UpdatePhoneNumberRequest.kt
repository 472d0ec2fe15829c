/*
 * Suspending call that passes the code, country code and phone number unchanged to
 * updatePhoneNumber.
 */
package com.garterel.android.ui.account

import com.garterel.android.network.NetClient

internal suspend fun updatePhoneNumberRequest(code: String, countryCode: String, phoneNumber: String) = NetClient.getApiService().updatePhoneNumber(code, countryCode, phoneNumber)
