/*
 * Passes the province string unchanged to the API service's setProvince call.
 */
package com.garterel.android.ui.account

import com.garterel.android.network.NetClient

internal suspend fun setProvinceRequest(province: String) = NetClient.apiService.setProvince(province)
