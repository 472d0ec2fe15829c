package com.garterel.android.ui.watched

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garterel.android.model.EmptyRequestBody
import com.garterel.android.model.HouseDetail
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.model.MsgRes
import com.garterel.android.model.NetResponse
import com.garterel.android.model.Polygon
import com.garterel.android.model.SaveWatchPolygon
import com.garterel.android.model.WatchPolygonFilter
import com.garterel.android.model.WatchedAreaSave
import com.garterel.android.network.NetClient
import com.garterel.android.utils.AnalyticsTracker
import org.greenrobot.eventbus.EventBus

class WatchedViewModel : BaseViewModel() {

    val watchlistAddResult = MutableLiveData<MsgRes>()
    val watchlistRenameResult = MutableLiveData<MsgRes>()
    val watchlistEditResult = MutableLiveData<MsgRes>()
    val unwatchResult = MutableLiveData<MsgRes>()
    val houseDetails = MutableLiveData<List<HouseDetail>>()

    suspend fun removeCommunityWatch(house_type: String, id: Int) = repoCall({
        NetClient.apiService().removeWatchCommunity(house_type, id)
    } , {
        unwatchResult.postValue(it)
    })

    suspend fun subscribeWatchlist(id_user_watchlist: String) = repoCall({
        NetClient.apiService().subscribeWatchlist(id_user_watchlist)
    } , {
        AnalyticsTracker.trackEvent("shared_watchlist_actions_click", "follow_watchlist")
        // Screens that list watchlists learn of the change only through this event, posted from
        // the result handler.
        EventBus.getDefault().post(MessageEvent(MessageType.WATCHED_MULTIPLE_WATCHLIST_CHANGED))
        watchlistAddResult.postValue(it)
    })

    suspend fun unsubscribeWatchlist(id_user_watchlist: String) = repoCall({
        NetClient.apiService().unsubscribeWatchlist(id_user_watchlist)
    } , {
        AnalyticsTracker.trackEvent("shared_watchlist_actions_click", "unfollow_watchlist")
        EventBus.getDefault().post(MessageEvent(MessageType.WATCHED_MULTIPLE_WATCHLIST_CHANGED))
        watchlistEditResult.postValue(it)
    })

    /**
     * remove a listing from a watchlist
     */
    suspend fun removeWatched(id_user_watchlist: String, id_listing: String) = repoCall({
        EventBus.getDefault().post(MessageEvent(MessageType.WATCHED_MULTIPLE_WATCHLIST_CHANGED))
        NetClient.apiService().removeListingFromWatchlist(id_user_watchlist, id_listing)
    } , {
        watchlistRenameResult.postValue(it)
    })

    suspend fun recentViewed() = repoCall({
        NetClient.apiService().getRecentlyViewed(EmptyRequestBody())
    } , {
        houseDetails.postValue(it)
    })

    /**
     * Unlike the suspend calls, this returns its response as LiveData, so each caller observes its
     * own result instead of a shared field.
     */
    fun saveWatchPolygon(description: String, polygon: List<Polygon>): LiveData<NetResponse<SaveWatchPolygon>> {
        return _call {
            // Arguments are positional, so their order must follow the WatchPolygonFilter
            // constructor. The filter is the same for every save; only the description and polygon
            // come from the caller.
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
            // Language and province are fixed, so every saved area is sent as en_US in ON.
            val param = WatchedAreaSave(
                description = description,
                filter = filter,
                lang = "en_US",
                polygon = polygon,
                province = "ON"
            )
            NetClient.apiService().saveWatchPolygon(param)
        }
    }

    /**
     * No result handler is given, so the response is not published to any LiveData.
     */
    suspend fun stopPrompt() = repoCall({
        NetClient.apiService().stopPrompt(EmptyRequestBody())
    })
}
