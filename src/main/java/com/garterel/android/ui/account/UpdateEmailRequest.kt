/*
 * Sends the code and then the new email, in that order, to the API service's updateEmail.
 */
package com.garterel.android.ui.account

import com.garterel.android.network.NetClient

internal suspend fun updateEmailRequest(code: String, email: String) =
    NetClient.apiService.updateEmail(code, email)
