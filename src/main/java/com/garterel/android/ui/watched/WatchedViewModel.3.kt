package com.garterel.android.ui.watched

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garterel.android.base.EventLiveData
import com.garterel.android.model.CommunityFilter
import com.garterel.android.model.DataSaveWatchPolygon
import com.garterel.android.model.HouseDetail
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.model.MsgRes
import com.garterel.android.model.MultipleWatchList
import com.garterel.android.model.NoteWatchList
import com.garterel.android.model.Polygon
import com.garterel.android.model.SaveWatchPolygon
import com.garterel.android.model.TourWatchList
import com.garterel.android.model.TrendHouseList
import com.garterel.android.model.WatchCommunity
import com.garterel.android.model.WatchList
import com.garterel.android.model.WatchPolygon
import com.garterel.android.model.WatchedAreaV2
import com.garterel.android.network.launchRequest
import k8.b_2

/**
 * Each request publishes its result through its own field. The three ...Event fields are
 * EventLiveData, while every other field is MutableLiveData.
 */
class WatchedViewModel : ViewModel() {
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

     val operationSucceeded = MutableLiveData<Boolean>()
     val multipleWatchListLoaded = MutableLiveData<Boolean>()
     val promptVisible = MutableLiveData<Boolean>()
    val stopPromptResult = MutableLiveData<MsgRes>()
     val addWatchlistEvent = EventLiveData<MsgRes>()
     val watchlistShareResult = MutableLiveData<MsgRes>()
     val watchlistAddResult = MutableLiveData<MsgRes>()
     val watchlistEditResult = MutableLiveData<MsgRes>()
     val watchlistPrivacyResult = MutableLiveData<MsgRes>()

     val watchlistUpdateEvent = EventLiveData<MsgRes>()
     val watchlistPrivacyEvent = EventLiveData<MsgRes>()
    /**
     * The parameter order is (type, name), but addWatchlistRequest takes (name, type). Keep the
     * swap in mind when changing either signature.
     */
    fun addWatchlist(type: Int, name: String) {
        launchRequest(
            { addWatchlistRequest(name,type) },
            {
                // The WATCHED_MULTIPLE_WATCHLIST_CHANGED message is handed over before the result
                // reaches addWatchlistEvent. The same order is used in the privacy and update
                // calls below.
                b_2.b().i(MessageEvent(MessageType.WATCHED_MULTIPLE_WATCHLIST_CHANGED))
                addWatchlistEvent.j(it)
            },
            {
                operationSucceeded.j(true)
            }
        )
    }

    fun getMultipleWatchList(id_listing: String) {
        launchRequest(
            { getMultipleWatchListRequest(id_listing) },
            {
                multipleWatchList.j(it)
            },
            {
                // Unlike the other calls, the third callback here sets multipleWatchListLoaded,
                // not operationSucceeded.
                multipleWatchListLoaded.j(true)
            }
        )
    }

    fun getNoteList(type: Int, list_type: List<String>) {
        launchRequest(
            { getNoteListRequest(type, list_type) },
            {
                noteWatchList.j(it)
            },
            {
                operationSucceeded.j(true)
            }
        )
    }

    fun getTourList(type: Int, list_type: List<String>) {
        launchRequest(
            { getTourListRequest(type, list_type) },
            {
                tourWatchList.j(it)
            },
            {
                operationSucceeded.j(true)
            }
        )
    }

    fun saveWatchPolygon(description: String, polygon: List<Polygon>) {
        launchRequest(
            { saveWatchPolygonRequest(description, polygon) },
            {
                saveWatchPolygon.j(it)
            },
            {
                operationSucceeded.j(true)
            }
        )
    }

    fun stopPrompt() {
        // The constant 1 is the only argument. With just two callbacks, operationSucceeded is
        // never set by this call.
        launchRequest({
            stopPromptRequest(1)
        }, {
            stopPromptResult.j(it)
        })
    }

    fun updateWatchPolygon(dataSaveWatchPolygon: DataSaveWatchPolygon) {
        launchRequest(
            { updateWatchPolygonRequest(dataSaveWatchPolygon) },
            {
                updateWatchPolygonResult.j(it)
            },
            {
                operationSucceeded.j(true)
            }
        )
    }

    fun updateWatchlistPrivacyAndShowShare(
        id_user_watchlist: String,
        name: String
    ) {
        launchRequest(
            { updateWatchlistPrivacyAndShowShareRequest(id_user_watchlist,name) },
            {
                b_2.b().i(MessageEvent(MessageType.WATCHED_MULTIPLE_WATCHLIST_CHANGED))
                watchlistPrivacyEvent.j(it)
            },
            {
                operationSucceeded.j(true)
            }
        )
    }

    fun updateWatchlistUpdate(
        type: Int,
        id_user_watchlist: String,
        name: String
    ) {
        // The method takes (type, id, name), but the request takes (id, name, type).
        launchRequest(
            { updateWatchlistUpdateRequest(id_user_watchlist, name,type) },
                {
                    b_2.b().i(MessageEvent(MessageType.WATCHED_MULTIPLE_WATCHLIST_CHANGED))
                    watchlistUpdateEvent.j(it)
                },
            {
                operationSucceeded.j(true)
            }
        )
    }

    fun updateWatchlistUpdateListings(
        id_listing: String,
        ml_num: String,
        gaEventName: String,
        ids_user_watchlist: List<String>
    ) {
        launchRequest(
            {
                updateWatchlistUpdateListingsRequest(
                    id_listing,
                    ml_num,
                    ids_user_watchlist
                )
            },
            updateWatchlistUpdateListingsCallback(gaEventName, ids_user_watchlist,this),

            {
                operationSucceeded.j(true)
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
                // watchListListings and watchlistSubscribeListings both write watchList. Observers
                // cannot tell which request produced a value, and whichever response arrives last
                // wins.
                watchList.j(it)
            },
            {
                operationSucceeded.j(true)
            }
        )
    }

    fun watchlistListingIds() {
        // The success callback is empty, so no field is updated by this request.
        launchRequest({
            watchlistListingIdsRequest(1)
        }, { })
    }

    fun watchlistSubscribeListings(
        type: Int,
        id_user_watchlist: String,
        sortField: String?,
        sortOrder: String?,
        isSubscribed: Boolean
    ) {
        launchRequest(
            {
                watchlistSubscribeListingsRequest(
                    type,
                    id_user_watchlist,
                    sortField,
                    sortOrder,
                    isSubscribed
                )
            },
            {
                watchList.j(it)
            },
            {
                operationSucceeded.j(true)
            }
        )
    }
}

/**
 * Returns a callback rather than running one. The result is written to watchLiveData, not to the
 * receiver.
 */
fun WatchedViewModel.updateWatchlistUpdateListingsCallback(
    gaEventName: String,
    ids_user_watchlist: List<String>,
    watchLiveData: WatchedViewModel
) = { it: UpdateWatchlistUpdateListings ->
    {
        // One WATCHED_MULTIPLE_WATCHLIST_ADD_CHANGED message is sent per id, in list order. For an
        // empty list none is sent, but the GA event and the result below still happen.
        ids_user_watchlist.forEachIndexed { index, s ->
            b_2.b().i(
                MessageEvent(
                    MessageType.WATCHED_MULTIPLE_WATCHLIST_ADD_CHANGED,
                    s
                )
            )
        }
        // Logged once per response, whatever the number of ids.
        HSGAEventHelper.logGAClickEvent(gaEventName)
    }.invoke()
    watchLiveData.watchlistAddListingResult.j(it.result)
}
