/*
 * Suspending call that asks the API service to delete the account, passing the password through
 * unchanged and returning the response as is.
 */
package com.garterel.android.ui.account

import com.garterel.android.model.MsgRes
import com.garterel.android.model.NetResponse
import com.garterel.android.network.NetClient

suspend fun deleteProfileRequest(pass: String): NetResponse<MsgRes> {
    return NetClient.getApiService().deleteAccount(pass)
}
