/*
 * Queries schools inside a latitude/longitude box, passing the constructor's integer filters and
 * bounds to NetClient's api service in declaration order, followed by the uri string.
 */
package com.garterel.android.ui.map

import com.garterel.android.model.MapSearchSchool
import com.garterel.android.model.NetResponse
import com.garterel.android.network.NetClient

internal class SearchMapSearchSchoolRequest(
    private val catholic: Int,
    private val elementary: Int,
    private val lat1: Double,
    private val lat2: Double,
    private val lon1: Double,
    private val lon2: Double,
    private val match_score: Int,
    private val public: Int,
    private val secondary: Int,
    ) {
    suspend operator fun invoke(): NetResponse<MapSearchSchool> {
        // The uri is only passed to getSchools: no cancelByTag call comes before it, and no zoom
        // argument is sent.
        val uri = "api/search/mapsearch/school"
        return NetClient.apiService.getSchools(
            catholic,
            elementary,
            lat1,
            lat2,
            lon1,
            lon2,
            match_score,
            public,
            secondary,
            uri
        )
    }
}
