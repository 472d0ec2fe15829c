/*
 * Success callback that posts a fetched NotificationType into the view model's notificationType
 * holder so observers receive it.
 */
package com.garterel.android.ui.account

import com.garterel.android.model.NotificationType

class NotificationTypeLoaded(private val model: AccountViewModel) : (NotificationType) -> Unit {
    override fun invoke(result: NotificationType) {
        model.notificationType.postValue(result)
    }

}
