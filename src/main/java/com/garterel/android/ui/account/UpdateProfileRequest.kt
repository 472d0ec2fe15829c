/*
 * Suspending wrapper that sends the new name to the API service's updateName.
 */
package com.garterel.android.ui.account

import com.garterel.android.network.NetClient

internal suspend fun updateProfileRequest(name: String) = NetClient.getApiService().updateName(name)
