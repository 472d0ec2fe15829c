/*
 * Pairs a nullable contact email with the required NotificationSetting group.
 */
package com.garterel.android.model

data class NotificationType(val contact_email: String? = "",
                            val notification_v2: NotificationSetting)
