package com.garterel.android.model

import com.garterel.android.model.MsgRes
import com.garterel.android.model.NetResponse
import com.garterel.android.model.SaveMapFilter
import com.garterel.android.network.NetClient

/**
 * Sends the filter as given and returns the server's message response unchanged.
 */
suspend fun saveMapFilter(filter: SaveMapFilter): NetResponse<MsgRes> {
    return NetClient.apiService.saveMapFilter(filter)
}
