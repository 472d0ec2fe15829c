/*
 * Suspend helper that fetches the terms-of-service model by calling getTos with an empty request
 * body.
 */
package com.garterel.android.ui.signup

import com.garterel.android.model.EmptyRequestBody
import com.garterel.android.model.NetResponse
import com.garterel.android.model.TosModel
import com.garterel.android.network.NetClient

suspend fun getTosRequest(): NetResponse<TosModel> = NetClient.getApiService().getTos(EmptyRequestBody())
