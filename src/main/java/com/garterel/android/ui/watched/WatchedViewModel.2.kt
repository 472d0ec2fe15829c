package com.garterel.android.ui.watched

import androidx.lifecycle.MutableLiveData
import com.garterel.android.model.DataSaveWatchPolygon
import com.garterel.android.model.EmptyRequestBody
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.model.MsgRes
import com.garterel.android.model.NetResponse
import com.garterel.android.model.WatchList
import com.garterel.android.model.WatchedAreaSave
import com.garterel.android.model.WatchlistListingIds
import com.garterel.android.network.NetClient
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.HapticUtils
import com.tencent.mmkv.MMKV
import eventbus.EventBus
import logging.Logger

class WatchedViewModel {

    private val watchlistPrivacyResult: MutableLiveData<MsgRes> = MutableLiveData()
    private val watchlistRemoveResult: MutableLiveData<MsgRes> = MutableLiveData()

    fun getWatchlistPrivacyResult() = watchlistPrivacyResult

    fun getWatchlistRemoveResult() = watchlistRemoveResult


    fun onUpdateWatchCommunity(it: MsgRes) {
        watchlistRemoveResult.j(it)
    }




    private suspend fun updateWatchlistRequest(
        id_user_watchlist: String,
        name: String,
        privacy: Int
    ): NetResponse<MsgRes> {
        return NetClient.getApiService()
            .updateWatchlist(
                id_user_watchlist = id_user_watchlist,
                name = name,
                privacy = privacy
            )
    }


    private suspend fun updateWatchlistListingsRequest(
        id_listing: String,
        ml_num: String,
        ids_user_watchlist: List<String>
    ): NetResponse<MsgRes> {
        return NetClient.getApiService()
            .updateWatchlistListings(
                id_listing = id_listing,
                ml_num = ml_num,
                ids_user_watchlist = ids_user_watchlist
            )
    }

    /**
     * An empty ids_user_watchlist means the listing was removed from every watchlist. A non-empty
     * one means it was saved to at least one.
     */
    fun onUpdateWatchlistListings(
        it: MsgRes,
        gaEventName: String,
        ids_user_watchlist: List<String>
    ) {


        // Posted before logging and the result update, and for every gaEventName, including ones
        // the when below does not match.
        EventBus.getDefault().post(MessageEvent(MessageType.WATCHED_MULTIPLE_WATCHLIST_CHANGED))

        val logger = AnalyticsTracker.logger
        // An unrecognised gaEventName logs no analytics event.
        when (gaEventName) {
            "watch_listing_click" -> {

                if (ids_user_watchlist.isEmpty()) {
                    logger.logEvent("watch_listing_click", "remove_from_watchlist")
                } else {
                    logger.logEvent("watch_listing_click", "add_to_watchlist")
                }
            }
            "watchlists_actions" -> {
                if (ids_user_watchlist.isEmpty()) {
                    logger.logEvent("watchlists_actions", "remove_from_watchlist")
                } else {
                    logger.logEvent("watchlists_actions", "save_listing")
                }
            }
            "watched_listing_actions" -> {
                if (ids_user_watchlist.isEmpty()) {
                    logger.logEvent("watched_listing_actions", "delete")
                } else {
                    logger.logEvent("watched_listing_actions", "save_to_watchlist")
                }
            }
            "shared_watchlist_actions_click" -> {
                if (ids_user_watchlist.isEmpty()) {
                    logger.logEvent("shared_watchlist_actions_click", "remove_from_my_watchlist")
                } else {
                    logger.logEvent("shared_watchlist_actions_click", "save_to_my_watchlist")
                }
            }
        }



        // Vibrates only on a save, never on a removal.
        if (ids_user_watchlist.isNotEmpty()) {
            HapticUtils.vibrate()
        }
        watchlistPrivacyResult.j(it)
    }

    companion object {

        suspend fun updateWatchCommunityRequest(
            house_type: String,
            id: Int,
            watch_type: List<String>
        ): NetResponse<MsgRes> {
            return NetClient.getApiService()
                .updateWatchCommunity(
                    house_type = house_type,
                    id = id,
                    watch_type = watch_type
                )
        }

        suspend fun updateWatchPolygonRequest(
            dataSaveWatchPolygon: DataSaveWatchPolygon
        ): NetResponse<MsgRes> {

            // The id is sent as a string. Locale "en_US" and "ON" are fixed for every saved area.
            val watchedAreaSave = WatchedAreaSave(
                dataSaveWatchPolygon.id.toString(),
                dataSaveWatchPolygon.description,
                dataSaveWatchPolygon.filter,
                "en_US",
                dataSaveWatchPolygon.polygon,
                "ON",
            )


            return NetClient.getApiService()
                .updateWatchPolygon(watchedAreaSave)
        }

        fun onWatchlistListingIds(it: WatchlistListingIds) {
            // A null watched_listings leaves the cached set and stored copy untouched, but
            // RELOAD_WATCHED_STATUS is still posted either way.
            it.watched_listings?.let { res ->

                WatchedHelper.WatchedSetHolder.getWatchedSet().clear()
                // The set is cleared first so it mirrors the server list exactly. Null and empty
                // ids are dropped, so ["a", null, ""] keeps only "a".
                WatchedHelper.WatchedSetHolder.getWatchedSet()
                    .addAll(res.filterNotNull().filter { it.isNotEmpty() })

                // Persisted as a JSON array under "watched_list" right after the in-memory set
                // changes, so both hold the same ids.
                MMKV.defaultMMKV().encode(
                    "watched_list",
                    WatchedHelper.gson.toJson(WatchedHelper.WatchedSetHolder.getWatchedSet().toList())
                )
                Logger.d("Saved watched list: ${WatchedHelper.WatchedSetHolder.getWatchedSet()}")


            }

            EventBus.getDefault().post(MessageEvent(MessageType.RELOAD_WATCHED_STATUS))

        }

        /**
         * Always sends privacy = 1, whatever the list's current setting.
         */
        suspend fun updateWatchlistPrivacyRequest(
            id_user_watchlist: String,
            name: String
        ): NetResponse<MsgRes> {

            return NetClient.getApiService()
                .updateWatchlist(
                    id_user_watchlist = id_user_watchlist,
                    name = name,
                    privacy =1
                )

        }

        suspend fun watchlistListingIdsRequest(): NetResponse<WatchlistListingIds> {
            return NetClient.getApiService()
                .getWatchlistListingIds(EmptyRequestBody())
        }

        suspend fun watchListListingsRequest(
            page: Int,
            list_type: List<String>,
            id_user_watchlist: String,
            sortBy: String,
            sortDirection: String,
            saveSort: Boolean
        ): NetResponse<WatchList> {
            return NetClient.getApiService()
                .getWatchlistListings(
                    page = page,
                    list_type = list_type,
                    id_user_watchlist = id_user_watchlist,
                    sortBy = sortBy,
                    sortDirection = sortDirection,
                    save_sort = if (saveSort) 1 else null,
                )
        }
    }
}
