/*
 * Fetches country codes by handing the shared API service to the network-layer getCountryCodes
 * helper instead of calling the service directly.
 */
package com.garterel.android.ui.account

import com.garterel.android.model.CountryCode
import com.garterel.android.model.NetResponse
import com.garterel.android.network.NetClient
import com.garterel.android.network.getCountryCodes

suspend fun requestInitCountryCodes(): NetResponse<CountryCode> {
    return getCountryCodes(NetClient.getApiService())
}
