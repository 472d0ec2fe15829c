/*
 * Fetches the details of one school by id through the shared API client, suspending until the
 * response arrives.
 */
package com.garterel.android.model

import com.garterel.android.model.NetResponse
import com.garterel.android.model.SchoolDetails
import com.garterel.android.network.NetClient

suspend fun searchSchoolDetails(id: Int): NetResponse<SchoolDetails> {
    return NetClient.apiService.getSchoolDetails(id)
}
