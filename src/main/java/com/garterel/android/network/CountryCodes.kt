package com.garterel.android.network

import com.garterel.android.model.CountryCode
import com.garterel.android.model.NetResponse

/** The country codes offered for phone numbers, from the given service. */
suspend fun getCountryCodes(apiService: ApiService): NetResponse<CountryCode> = apiService.getCountryCodes()
