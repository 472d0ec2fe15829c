/*
 * Sends the sign-out call to the API service with an empty request body.
 */
package com.garterel.android.ui.account

import com.garterel.android.model.EmptyRequestBody
import com.garterel.android.network.NetClient

internal suspend fun signOutRequest() = NetClient.apiService.signOut(EmptyRequestBody())
