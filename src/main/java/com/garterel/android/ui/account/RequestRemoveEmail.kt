/*
 * Suspending call that removes the account's email through the API, passing a fresh
 * EmptyRequestBody and returning the MsgRes response as is.
 */
package com.garterel.android.ui.account

import com.garterel.android.model.EmptyRequestBody
import com.garterel.android.model.MsgRes
import com.garterel.android.model.NetResponse
import com.garterel.android.network.NetClient

suspend fun requestRemoveEmail(): NetResponse<MsgRes> {
    return NetClient.getApiService().removeEmail(EmptyRequestBody())
}
