/*
 * Suspending wrapper that forwards the referral code to the API service's updateReferralCode.
 */
package com.garterel.android.ui.account

import com.garterel.android.network.NetClient

internal suspend fun updateReferralCodeRequest(referralCode: String) =
    NetClient.getApiService().updateReferralCode(referralCode)
