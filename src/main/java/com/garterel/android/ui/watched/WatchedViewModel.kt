/*
 * Backs the watched screens by starting network calls and publishing each decoded response to one
 * of the LiveData fields the UI observes. Most public methods go through launchRequest with a
 * request lambda, a success handler and sometimes a third callback; a few use repoCall inside
 * viewModelScope and return the Job. Many calls that change watchlists also post
 * WATCHED_MULTIPLE_WATCHLIST_CHANGED on the default EventBus, and several log analytics labels
 * picked from the caller's event name and whether the watchlist id list is empty. The companion
 * object builds shared requests and, in onWatchlistListingIds, rewrites and persists the
 * process-wide watched-id set held by WatchedHelper.
 */
package com.garterel.android.ui.watched

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garterel.android.base.BaseViewModel
import com.garterel.android.base.EventLiveData
import com.garterel.android.model.CommunityFilter
import com.garterel.android.model.DataSaveWatchPolygon
import com.garterel.android.model.EmptyRequestBody
import com.garterel.android.model.HouseDetail
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.model.MsgRes
import com.garterel.android.model.MultipleWatchList
import com.garterel.android.model.NetResponse
import com.garterel.android.model.NoteWatchList
import com.garterel.android.model.Polygon
import com.garterel.android.model.SaveWatchPolygon
import com.garterel.android.model.TourWatchList
import com.garterel.android.model.TrendHouseList
import com.garterel.android.model.WatchCommunity
import com.garterel.android.model.WatchList
import com.garterel.android.model.WatchPolygon
import com.garterel.android.model.WatchPolygonFilter
import com.garterel.android.model.WatchedAreaSave
import com.garterel.android.model.WatchedAreaV2
import com.garterel.android.model.WatchlistListingIds
import com.garterel.android.network.NetClient
import com.garterel.android.network.launchRequest
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.HapticUtils
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch
import logging.Logger
import org.greenrobot.eventbus.EventBus

class WatchedViewModel : BaseViewModel() {
    val houseDetails = MutableLiveData<List<HouseDetail>>()
    val watchList = MutableLiveData<WatchList>()
    val noteWatchList = MutableLiveData<NoteWatchList>()
    val tourWatchList = MutableLiveData<TourWatchList>()
    val multipleWatchList = MutableLiveData<MultipleWatchList>()
    val multipleWatchLists = MutableLiveData<MultipleWatchList>()
    val watchlistDeleteResult = MutableLiveData<MsgRes>()

    val watchlistRenameResult = MutableLiveData<MsgRes>()
    val watchCommunity = MutableLiveData<WatchCommunity>()
    val unwatchResult = MutableLiveData<MsgRes>()
    val watchlistRemoveResult = MutableLiveData<MsgRes>()
    val watchlistAddListingResult = MutableLiveData<MsgRes>()
    val communityFilter = MutableLiveData<CommunityFilter>()
    val watchedArea = MutableLiveData<WatchedAreaV2>()
    val watchedAreaSaveResult = MutableLiveData<MsgRes>()
    val listingsResult = MutableLiveData<List<HouseDetail>>()
    val saveWatchPolygon = MutableLiveData<SaveWatchPolygon>()
    val updateWatchPolygonResult = MutableLiveData<MsgRes>()
    val watchPolygon = MutableLiveData<WatchPolygon>()
    val trendHouseList = MutableLiveData<TrendHouseList>()

     /**
      * Passed as the third callback to most launchRequest calls below (addWatchlist, the note,
      * tour and watchlist fetches, polygon save and update, and the watchlist updates), so one
      * flag is shared by all of them and an observer cannot tell from it which request it belongs
      * to.
      */
     val operationSucceeded = MutableLiveData<Boolean>()
     /**
      * Set only by the third callback of getMultipleWatchList, not by the shared
      * operationSucceeded flag.
      */
     val multipleWatchListLoaded = MutableLiveData<Boolean>()
     val promptVisible = MutableLiveData<Boolean>()
    val stopPromptResult = MutableLiveData<MsgRes>()
     /**
      * Written only from the success path of addWatchlist, after the watchlist change event has
      * been posted.
      */
     val addWatchlistEvent = EventLiveData<MsgRes>()
     val watchlistShareResult = MutableLiveData<MsgRes>()
     val watchlistAddResult = MutableLiveData<MsgRes>()
     val watchlistEditResult = MutableLiveData<MsgRes>()
     val watchlistPrivacyResult = MutableLiveData<MsgRes>()

     /**
      * Written only from the success path of updateWatchlistUpdate; watchlistPrivacyEvent below is
      * written only by updateWatchlistPrivacyAndShowShare.
      */
     val watchlistUpdateEvent = EventLiveData<MsgRes>()
     val watchlistPrivacyEvent = EventLiveData<MsgRes>()
    fun addWatchlist(type: Int, name: String) {
        // The package-qualified name calls the top-level addWatchlist rather than this member, and
        // the arguments go in the order name, type.
        launchRequest(
            { com.garterel.android.ui.watched.addWatchlist(name,type) },
            {
                // The change event is posted before the LiveData write, so EventBus subscribers
                // and observers of addWatchlistEvent both react to the same creation result.
                EventBus.getDefault().post(MessageEvent(MessageType.WATCHED_MULTIPLE_WATCHLIST_CHANGED))
                addWatchlistEvent.postValue(it)
            },
            {
                operationSucceeded.postValue(true)
            }
        )
    }

    fun getMultipleWatchList(id_listing: String) {
        launchRequest(
            { com.garterel.android.ui.watched.getMultipleWatchList(id_listing) },
            {
                // Only multipleWatchList is written here; multipleWatchLists is not touched by
                // this call.
                multipleWatchList.postValue(it)
            },
            {
                multipleWatchListLoaded.postValue(true)
            }
        )
    }

    fun getNoteList(type: Int, list_type: List<String>) {
        // Same shape as getTourList below: the fetched list goes to its own LiveData and the
        // shared success flag is set through the third callback.
        launchRequest(
            { com.garterel.android.ui.watched.getNoteList(type, list_type) },
            {
                noteWatchList.postValue(it)
            },
            {
                operationSucceeded.postValue(true)
            }
        )
    }

    fun getTourList(type: Int, list_type: List<String>) {
        launchRequest(
            { com.garterel.android.ui.watched.getTourList(type, list_type) },
            {
                tourWatchList.postValue(it)
            },
            {
                operationSucceeded.postValue(true)
            }
        )
    }

    fun saveWatchPolygon(description: String, polygon: List<Polygon>) {
        // Only the description and polygon come from the caller; saveWatchPolygonRequest supplies
        // a fixed default filter, language and province.
        launchRequest(
            { saveWatchPolygonRequest(description, polygon) },
            {
                saveWatchPolygon.postValue(it)
            },
            {
                operationSucceeded.postValue(true)
            }
        )
    }

    fun stopPrompt() {
        // No third callback is passed, so operationSucceeded is not set by this call.
        launchRequest({
            stopPromptRequest(1)
        }, {
            stopPromptResult.postValue(it)
        })
    }

    fun updateWatchPolygon(dataSaveWatchPolygon: DataSaveWatchPolygon) {
        // Unlike saveWatchPolygon, the caller's own id and filter are sent, converted by
        // updateWatchPolygonRequest in the companion object.
        launchRequest(
            { updateWatchPolygonRequest(dataSaveWatchPolygon) },
            {
                updateWatchPolygonResult.postValue(it)
            },
            {
                operationSucceeded.postValue(true)
            }
        )
    }

    fun updateWatchlistPrivacyAndShowShare(
        id_user_watchlist: String,
        name: String
    ) {
        // updateWatchlistPrivacyRequest always sends privacy 1 together with the given name.
        launchRequest(
            { updateWatchlistPrivacyRequest(id_user_watchlist,name) },
            {
                EventBus.getDefault().post(MessageEvent(MessageType.WATCHED_MULTIPLE_WATCHLIST_CHANGED))
                watchlistPrivacyEvent.postValue(it)
            },
            {
                operationSucceeded.postValue(true)
            }
        )
    }

    fun updateWatchlistUpdate(
        type: Int,
        id_user_watchlist: String,
        name: String
    ) {
        launchRequest(
            { updateWatchlistRequest(id_user_watchlist, name,type) },
                {
                    EventBus.getDefault().post(MessageEvent(MessageType.WATCHED_MULTIPLE_WATCHLIST_CHANGED))
                    watchlistUpdateEvent.postValue(it)
                },
            {
                operationSucceeded.postValue(true)
            }
        )
    }

    fun updateWatchlistUpdateListings(
        id_listing: String,
        ml_num: String,
        gaEventName: String,
        ids_user_watchlist: List<String>
    ) {
        // ids_user_watchlist is the list of watchlists the listing should belong to; an empty list
        // is what selects the removal labels in onUpdateWatchlistListings.
        launchRequest(
            {
                updateWatchlistListingsRequest(
                    id_listing,
                    ml_num,
                    ids_user_watchlist
                )
            },
            {
                // Two success steps run in order: onUpdateWatchlistListings posts the general
                // change event, logs analytics and writes watchlistPrivacyResult, then the
                // extension callback posts one add event per watchlist id and writes
                // watchlistAddListingResult.
                onUpdateWatchlistListings(it, gaEventName, ids_user_watchlist)
                updateWatchlistUpdateListingsCallback(gaEventName, ids_user_watchlist,this)(UpdateWatchlistUpdateListings(it))
            },

            {
                operationSucceeded.postValue(true)
            }
        )
    }

    fun watchListListings(
        type: Int,
        list_type: List<String>,
        id_user_watchlist: String,
        keyword: String?,
        sortOrder: String?,
        isSubscribed: Boolean
    ) {
        launchRequest(
            {
                watchListListingsRequest(
                    type,
                    list_type,
                    id_user_watchlist,
                    keyword,
                    sortOrder,
                    isSubscribed
                )
            },
            {
                watchList.postValue(it)
            },
            {
                operationSucceeded.postValue(true)
            }
        )
    }

    fun watchlistListingIds() {
        // The success handler is the companion's onWatchlistListingIds, which replaces the shared
        // watched set rather than updating a LiveData.
        launchRequest({
            watchlistListingIdsRequest()
        }, { onWatchlistListingIds(it) })
    }

    fun watchlistSubscribeListings(
        type: Int,
        id_user_watchlist: String,
        sortField: String?,
        sortOrder: String?,
        isSubscribed: Boolean
    ) {
        // Here the request is passed as a constructed WatchlistSubscribeListingsRequest object
        // instead of a lambda, and its result lands in the same watchList LiveData that
        // watchListListings uses.
        launchRequest(
            WatchlistSubscribeListingsRequest(
                    type,
                    id_user_watchlist,
                    sortField,
                    sortOrder,
                    isSubscribed
                ),
            {
                watchList.postValue(it)
            },
            {
                operationSucceeded.postValue(true)
            }
        )
    }

    /**
     * Uses repoCall inside viewModelScope instead of launchRequest, and the returned Job lets a
     * caller cancel or join the request.
     */
    fun removeCommunityWatch(house_type: String, id: Int) = viewModelScope.launch { repoCall({
        NetClient.apiService.removeWatchCommunity(house_type, id)
    } , {
        unwatchResult.postValue(it)
    }) }

    fun subscribeWatchlist(id_user_watchlist: String) = viewModelScope.launch { repoCall({
        NetClient.apiService.subscribeWatchlist(id_user_watchlist)
    } , {
        // Follow and unfollow log fixed labels and post the same change event, but write their
        // results to different LiveData: watchlistAddResult here and watchlistEditResult below.
        AnalyticsTracker.trackEvent("shared_watchlist_actions_click", "follow_watchlist")
        EventBus.getDefault().post(MessageEvent(MessageType.WATCHED_MULTIPLE_WATCHLIST_CHANGED))
        watchlistAddResult.postValue(it)
    }) }

    fun unsubscribeWatchlist(id_user_watchlist: String) = viewModelScope.launch { repoCall({
        NetClient.apiService.unsubscribeWatchlist(id_user_watchlist)
    } , {
        AnalyticsTracker.trackEvent("shared_watchlist_actions_click", "unfollow_watchlist")
        EventBus.getDefault().post(MessageEvent(MessageType.WATCHED_MULTIPLE_WATCHLIST_CHANGED))
        watchlistEditResult.postValue(it)
    }) }

    /**
     * remove a listing from a watchlist
     */
    fun removeWatched(id_user_watchlist: String, id_listing: String) = viewModelScope.launch { repoCall({
        NetClient.apiService.removeListingFromWatchlist(id_user_watchlist, id_listing)
    } , {
        // The change event is posted before the result is written, matching the other watchlist
        // mutations.
        EventBus.getDefault().post(MessageEvent(MessageType.WATCHED_MULTIPLE_WATCHLIST_CHANGED))
        watchlistRenameResult.postValue(it)
    }) }

    fun recentViewed() = viewModelScope.launch { repoCall({
        // The recently viewed request takes an empty body; the returned listings go straight to
        // houseDetails.
        NetClient.apiService.getRecentlyViewed(EmptyRequestBody())
    } , {
        houseDetails.postValue(it)
    }) }

    fun updateWatchCommunity(house_type: String, id: Int, watch_type: List<String>) {
        // Success is routed through the public onUpdateWatchCommunity instead of an inline lambda.
        launchRequest({ updateWatchCommunityRequest(house_type, id, watch_type) }, { onUpdateWatchCommunity(it) })
    }

    fun getWatchListSubscribeList() {
        // Each handler object receives this view model; the third argument is a callback object
        // invoked through its invoke method.
        launchRequest({ WatchListSubscribeListFetcher().invoke() }, WatchListSubscribeHandler(this), { WatchListSubscribePromptShower(this).invoke() })
    }

    fun getWatchPolygonList() {
        launchRequest({ WatchPolygonListFetcher().invoke() }, WatchPolygonListHandler(this), { WatchPolygonSucceededSetter(this).invoke() })
    }

    fun getWatchPolygon(id: String) {
        launchRequest({ WatchPolygonFetcher(id).invoke() }, WatchPolygonHandler(this), { WatchPolygonSucceededSetter(this).invoke() })
    }

    fun getWatchPolygonArea(id: String, page: Int) {
        // No third callback, so paging through a polygon area does not set operationSucceeded.
        launchRequest({ WatchPolygonAreaFetcher(id, page).invoke() }, WatchPolygonAreaHandler(this))
    }

    fun deletePolygon(id: Int) {
        // Package-qualified so the top-level deletePolygon is called, not this member; the polygon
        // list fetches and this delete share WatchPolygonSucceededSetter as their third callback.
        launchRequest({ com.garterel.android.ui.watched.deletePolygon(id) }, DeletePolygonResultHandler(this), { WatchPolygonSucceededSetter(this).invoke() })
    }

    fun getWatchCommunityList() {
        launchRequest({ WatchCommunityListFetcher().invoke() }, WatchCommunityHandler(this))
    }

    fun initCommunityFilter() {
        launchRequest({ CommunityFilterFetcher().invoke() }, CommunityFilterHandler(this))
    }

    fun addWatchCommunity(houseType: String, id: Int) {
        launchRequest({ com.garterel.android.ui.watched.addWatchCommunity(houseType, id) }, AddWatchCommunityResultHandler(this))
    }

    fun delWatchlist(id_user_watchlist: String) {
        launchRequest({ com.garterel.android.ui.watched.delWatchlist(id_user_watchlist) }, DelWatchlistResultHandler(this))
    }

    fun addWatchNote(id_listing: String, note: String) {
        launchRequest({ com.garterel.android.ui.watched.addWatchNote(id_listing, note) }, AddWatchNoteResultHandler(this))
    }

    fun getTrendHouseList(community: String, houseType: String, municipality: String, page: Int, type: String) {
        launchRequest({ com.garterel.android.ui.watched.getTrendHouseList(community, houseType, municipality, page, type) }, TrendHouseListHandler(this))
    }

    /**
     * The run block only scopes the locals; its return exits the whole function with the service
     * response.
     */
    private suspend fun saveWatchPolygonRequest(description: String, polygon: List<Polygon>): NetResponse<SaveWatchPolygon> {
        run {
            // All filter values are fixed literals, so every new polygon starts from the same
            // filter; toMutableList copies DEFAULT_LIST_TYPES, so the filter gets its own list
            // rather than sharing the companion constant.
            val filter = WatchPolygonFilter(
                ArrayList(),
                0,
                mutableListOf(0),
                "",
                mutableListOf(0, 100),
                0,
                mutableListOf("all"),
                WatchPolygonFilter.DEFAULT_LIST_TYPES.toMutableList(),
                mutableListOf(0, 6000000),
                "0",
                0,
                mutableListOf(0, 4000)
            )
            // The language and province are fixed here and in updateWatchPolygonRequest, so a
            // saved and an updated area carry the same values.
            val param = WatchedAreaSave(
                description = description,
                filter = filter,
                lang = "en_US",
                polygon = polygon,
                province = "ON"
            )
            return NetClient.apiService.saveWatchPolygon(param)
        }
    }

    private suspend fun stopPromptRequest(type: Int) = run {
        // The request body is empty; the type parameter is not part of the call.
        NetClient.apiService.stopPrompt(EmptyRequestBody())
    }

    fun onUpdateWatchCommunity(it: MsgRes) {
        watchlistRemoveResult.postValue(it)
    }




    private suspend fun updateWatchlistRequest(
        id_user_watchlist: String,
        name: String,
        privacy: Int
    ): NetResponse<MsgRes> {
        // Named arguments keep the mapping explicit: the caller's third value becomes the server's
        // privacy field.
        return NetClient.apiService
            .updateWatchlist(
                id = id_user_watchlist,
                name = name,
                privacy = privacy
            )
    }


    private suspend fun updateWatchlistListingsRequest(
        id_listing: String,
        ml_num: String,
        ids_user_watchlist: List<String>
    ): NetResponse<MsgRes> {
        return NetClient.apiService
            .updateWatchlistListings(
                idListing = id_listing,
                mlNum = ml_num,
                idsUserWatchlist = ids_user_watchlist
            )
    }

    /**
     * Public and called from the success path of updateWatchlistUpdateListings with the server
     * result, the caller's event name and the watchlist ids that were sent.
     */
    fun onUpdateWatchlistListings(
        it: MsgRes,
        gaEventName: String,
        ids_user_watchlist: List<String>
    ) {


        EventBus.getDefault().post(MessageEvent(MessageType.WATCHED_MULTIPLE_WATCHLIST_CHANGED))

        val logger = AnalyticsTracker.logger
        // Each known event name logs one of two labels depending on whether the id list is empty;
        // for example "watchlists_actions" with ["12"] logs save_listing. Any other name logs
        // nothing, but the change event, haptic step and result write still run.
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



        // Vibration happens only when the listing was saved to at least one watchlist, never on
        // removal.
        if (ids_user_watchlist.isNotEmpty()) {
            HapticUtils.vibrate()
        }
        // The result is written last, after the EventBus post and analytics logging.
        watchlistPrivacyResult.postValue(it)
    }

    companion object {

        /**
         * Companion functions hold no view model state, so they can be called without an instance.
         */
        suspend fun updateWatchCommunityRequest(
            house_type: String,
            id: Int,
            watch_type: List<String>
        ): NetResponse<MsgRes> {
            return NetClient.apiService
                .updateWatchCommunity(
                    houseType = house_type,
                    id = id,
                    watchType = watch_type
                )
        }

        suspend fun updateWatchPolygonRequest(
            dataSaveWatchPolygon: DataSaveWatchPolygon
        ): NetResponse<MsgRes> {

            // Built positionally: the numeric id becomes a string first (for example 42 becomes
            // "42"), followed by the caller's description and filter, the fixed language, the
            // caller's polygon and the fixed province.
            val watchedAreaSave = WatchedAreaSave(
                dataSaveWatchPolygon.id.toString(),
                dataSaveWatchPolygon.description,
                dataSaveWatchPolygon.filter,
                "en_US",
                dataSaveWatchPolygon.polygon,
                "ON",
            )


            return NetClient.apiService
                .updateWatchPolygon(watchedAreaSave)
        }

        fun onWatchlistListingIds(it: WatchlistListingIds) {
            // When watched_listings is null the shared set and the stored copy are left unchanged,
            // but the reload event below is still posted.
            it.watched_listings?.let { res ->

                WatchedHelper.WatchedSetHolder.watchedSet.clear()
                // The set is cleared and refilled so it mirrors the server; null and empty ids are
                // dropped, so ["a", null, "", "b"] leaves a and b.
                WatchedHelper.WatchedSetHolder.watchedSet
                    .addAll(res.filterNotNull().filter { it.isNotEmpty() })

                // The set is persisted as a JSON array string under the key "watched_list" in the
                // default MMKV instance.
                MMKV.defaultMMKV().encode(
                    "watched_list",
                    WatchedHelper.gson.toJson(WatchedHelper.WatchedSetHolder.watchedSet.toList())
                )
                Logger.d("Saved watched list: ${WatchedHelper.WatchedSetHolder.watchedSet}")


            }

            // Posted on every call, whether or not the set was rewritten.
            EventBus.getDefault().post(MessageEvent(MessageType.RELOAD_WATCHED_STATUS))

        }

        suspend fun updateWatchlistPrivacyRequest(
            id_user_watchlist: String,
            name: String
        ): NetResponse<MsgRes> {

            // Same service call as updateWatchlistRequest, but with privacy fixed at 1.
            return NetClient.apiService
                .updateWatchlist(
                    id = id_user_watchlist,
                    name = name,
                    privacy =1
                )

        }

        suspend fun watchlistListingIdsRequest(): NetResponse<WatchlistListingIds> {
            return NetClient.apiService
                .getWatchlistListingIds(EmptyRequestBody())
        }

        suspend fun watchListListingsRequest(
            page: Int,
            list_type: List<String>,
            id_user_watchlist: String,
            sortBy: String?,
            sortDirection: String?,
            saveSort: Boolean
        ): NetResponse<WatchList> {
            // saveSort is sent as 1 when true and as null when false, so the field is only set
            // when saving the sort is requested.
            return NetClient.apiService
                .getWatchlistListings(
                    page = page,
                    listType = list_type,
                    id_user_watchlist = id_user_watchlist,
                    sortBy = sortBy,
                    sortDirection = sortDirection,
                    saveSort = if (saveSort) 1 else null,
                )
        }
    }
}

/**
 * Returns a function that takes the request result; calling it posts the per-watchlist events,
 * logs the click event and then writes watchlistAddListingResult on watchLiveData.
 */
fun WatchedViewModel.updateWatchlistUpdateListingsCallback(
    gaEventName: String,
    ids_user_watchlist: List<String>,
    watchLiveData: WatchedViewModel
) = { it: UpdateWatchlistUpdateListings ->
    {
        // One WATCHED_MULTIPLE_WATCHLIST_ADD_CHANGED event is posted for each watchlist id,
        // carrying that id; with an empty list none are posted.
        ids_user_watchlist.forEachIndexed { index, s ->
            EventBus.getDefault().post(
                MessageEvent(
                    MessageType.WATCHED_MULTIPLE_WATCHLIST_ADD_CHANGED
                ).put(s)
            )
        }
        // Logged once per call, however many watchlist ids were sent, including when the list is
        // empty.
        HSGAEventHelper.logGAClickEvent(gaEventName)
    }.invoke()
    watchLiveData.watchlistAddListingResult.postValue(it.result)
}
