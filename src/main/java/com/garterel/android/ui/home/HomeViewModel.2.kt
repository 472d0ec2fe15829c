package com.garterel.android.ui.home

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garterel.android.HSApp
import com.garterel.android.model.AgentInfoHomePage
import com.garterel.android.model.DisclaimerInfo
import com.garterel.android.model.EmptyRequestBody
import com.garterel.android.model.HomePage
import com.garterel.android.model.HomepageConfig
import com.garterel.android.model.HousePhotosInfo
import com.garterel.android.model.InitApp
import com.garterel.android.model.MapFilter
import com.garterel.android.model.NativeUrl
import com.garterel.android.model.Recommend
import com.garterel.android.model.Token
import com.garterel.android.network.NetClient
import com.garterel.android.network.launchRequest
import com.garterel.android.utils.AnalyticsTracker
import com.tencent.mmkv.MMKV

/**
 * Each loader publishes only through its success callback, into the matching LiveData field below.
 */
class HomeViewModel : ViewModel() {

    val tokenLiveData = MutableLiveData<Token>()
    val photosLiveData = MutableLiveData<HousePhotosInfo>()
    val homePageLiveData = MutableLiveData<HomePage>()
    /**
     * recommendLiveData1 to 11 pair with recommendType 1 to 11 in loadHomeRecommendList, so a new
     * type needs both a field and a branch there.
     */
    val recommendLiveData1 = MutableLiveData<Recommend>()
    val recommendLiveData2 = MutableLiveData<Recommend>()
    val recommendLiveData3 = MutableLiveData<Recommend>()
    val recommendLiveData4 = MutableLiveData<Recommend>()
    val recommendLiveData5 = MutableLiveData<Recommend>()
    val recommendLiveData6 = MutableLiveData<Recommend>()
    val recommendLiveData7 = MutableLiveData<Recommend>()
    val recommendLiveData8 = MutableLiveData<Recommend>()
    val recommendLiveData9 = MutableLiveData<Recommend>()
    val recommendLiveData10 = MutableLiveData<Recommend>()
    val recommendLiveData11 = MutableLiveData<Recommend>()
    val initAppLiveData = MutableLiveData<InitApp>()
    val nativeUrlLiveData = MutableLiveData<NativeUrl>()
    val agentInfoLiveData = MutableLiveData<AgentInfoHomePage>()
    val mapFilterLiveData = MutableLiveData<MapFilter>()
    val disclaimerLiveData = MutableLiveData<DisclaimerInfo>()
    val homepageConfigLiveData = MutableLiveData<HomepageConfig>()

    /**
     * The secret is persisted before tokenLiveData changes, so any observer of the token runs
     * after persistSecret has been called.
     */
    fun loadAccessToken() {
        launchRequest(
            model = this,
            request = { NetClient.getApiService().createAccessToken(EmptyRequestBody()) },
            success = {
                HSApp.persistSecret(it.secret)
                tokenLiveData.j(it)
            }
        )
    }


    /**
     * Shares photosLiveData with loadPreconPhotos, so loads running at once overwrite each other
     * and observers cannot tell which source answered.
     */
    fun loadListingInfoPhotos(id_listing: String) {
        launchRequest(
            model = this,
            request = getListingInfoPhotosRequest(id_listing),
            success = { photosLiveData.j(it) }
        )
    }

    fun loadPreconPhotos(id_project: String) {
        launchRequest(
            model = this,
            request = getPreconPhotosRequest(id_project),
            success = { photosLiveData.j(it) }
        )
    }

    fun loadDisclaimer() {
        launchRequest(
            model = this,
            request = { NetClient.getApiService().getDisclaimer(EmptyRequestBody()) },
            success = { disclaimerLiveData.j(it) }
        )
    }

    /**
     * The group is read before the timer starts, so latency_ms covers only getRecommendList. For
     * example, a start of 1000 and an end of 1250 gives 250. If the call throws, no event is
     * logged.
     */
    fun loadHomeRecommendList(recommendType: Int, page: Int) {
        launchRequest(
            model = this,
            request = {
                val groupName = MMKV.defaultMMKV().decodeString("PROJ348_group")
                val start = System.currentTimeMillis()
                val response = NetClient.getApiService().getRecommendList(recommendType.toString(), page)
                val elapsed = System.currentTimeMillis() - start
                // Report how long the recommendation request took
                val bundle = Bundle()
                bundle.putInt("latency_ms", elapsed.toInt())
                bundle.putInt("recommend_type", recommendType)
                if (groupName != null) {
                    // ab_group is left out of the event when no group is stored.
                    bundle.putString("ab_group", groupName)
                }
                AnalyticsTracker.logEvent("home_recommend_latency", bundle = bundle)
                response
            },
            success = {
                when (recommendType) {
                    // Types outside 1 to 11 match no branch, so their response is dropped.
                    1 -> recommendLiveData1.j(it)
                    2 -> recommendLiveData2.j(it)
                    3 -> recommendLiveData3.j(it)
                    4 -> recommendLiveData4.j(it)
                    5 -> recommendLiveData5.j(it)
                    6 -> recommendLiveData6.j(it)
                    7 -> recommendLiveData7.j(it)
                    8 -> recommendLiveData8.j(it)
                    9 -> recommendLiveData9.j(it)
                    10 -> recommendLiveData10.j(it)
                    11 -> recommendLiveData11.j(it)
                }
            }
        )
    }

    fun pushToken(fcmToken: String) {
        launchRequest(
            model = this,
            request = pushTokenRequest(fcmToken),
            success = pushTokenResult
        )
    }

    fun uploadABTestConfig(jsonStr: String) {
        launchRequest(
            model = this,
            request = uploadABTestConfigRequest(jsonStr),
            success = uploadABTestConfigResult
        )
    }

    fun urlTransform(url: String) {
        launchRequest(
            model = this,
            request = urlTransformRequest(url),
            success = { nativeUrlLiveData.j(it) }
        )
    }

    companion object {
        @JvmStatic
        fun loadHomepageConfig(model: HomeViewModel) {
            launchRequest(
                model = model,
                request = getHomepageConfigRequest(null, null),
                success = getHomepageConfigSuccess(model)
            )
        }
    }
}
