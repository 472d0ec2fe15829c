/*
 * Groups the email and push-notification settings; both must be given and are non-null.
 */
package com.garterel.android.model

data class NotificationSetting(
        val email: EmailSetting,
               val push_notification: PushNotificationSetting)
