/*
 * Passes the language string unchanged to the API service's updateLanguage call.
 */
package com.garterel.android.ui.account

import com.garterel.android.network.NetClient

internal suspend fun setLangRequest(lang: String) = NetClient.apiService.updateLanguage(lang)
