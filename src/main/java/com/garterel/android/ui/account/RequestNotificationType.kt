/*
 * Suspending fetch of the notification type; the call carries no data of its own, so a fresh
 * EmptyRequestBody is passed and the response returned.
 */
package com.garterel.android.ui.account

import com.garterel.android.model.EmptyRequestBody
import com.garterel.android.model.NetResponse
import com.garterel.android.model.NotificationType
import com.garterel.android.network.NetClient

suspend fun requestNotificationType(): NetResponse<NotificationType> {
    return NetClient.getApiService().getNotificationType(
        EmptyRequestBody()
    )
}
