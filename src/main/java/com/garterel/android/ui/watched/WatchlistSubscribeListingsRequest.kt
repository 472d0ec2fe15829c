/*
 * Wraps a paged fetch of one watch list's subscribed listings, with optional sort field and
 * direction, as a suspend function object that can be handed to a request launcher and run later.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.NetResponse
import com.garterel.android.model.WatchList
import com.garterel.android.network.NetClient

class WatchlistSubscribeListingsRequest(
    private val pageIndex: Int,
    private val watchListId: String,
    private val sortField: String?,
    private val sortDirection: String?,
    private val needSaveSort: Boolean
) : suspend () -> NetResponse<WatchList> {
    override suspend fun invoke(): NetResponse<WatchList> {
        return NetClient.getApiService().getSubscribedListings(
            pageIndex, watchListId, sortField, sortDirection, if (needSaveSort) 1 else null
        )
    }
}
