/*
 * Forwards five notification flags to the API service's saveNotificationType in the same order:
 * four email settings, then one push setting. The arguments are positional, so reordering these
 * parameters would silently swap settings.
 */
package com.garterel.android.ui.account

import com.garterel.android.network.NetClient

internal suspend fun saveNotificationTypeRequest(
    emailRecommend: Int,
    emailWatchedListing: Int,
    emailWatchedCommunity: Int,
    emailWatchedArea: Int,
    pushWatchedListing: Int,
) = NetClient.apiService.saveNotificationType(
    emailRecommend,
    emailWatchedListing,
    emailWatchedCommunity,
    emailWatchedArea,
    pushWatchedListing
)
