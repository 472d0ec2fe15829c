/*
 * Sends the profile's latitude and longitude, kept as strings, to the server wrapped as
 * DataCoordinate(Coordinate(lat, lon)), and returns the server's message response.
 */
package com.garterel.android.model

import com.garterel.android.model.Coordinate
import com.garterel.android.model.DataCoordinate
import com.garterel.android.model.MsgRes
import com.garterel.android.model.NetResponse
import com.garterel.android.network.NetClient

suspend fun updateProfileCoordinate(lat: String, lon: String): NetResponse<MsgRes> {
    val coordinate = DataCoordinate(
        Coordinate(lat, lon)
    )
    return NetClient.apiService.updateCoordinate(
        coordinate
    )
}
