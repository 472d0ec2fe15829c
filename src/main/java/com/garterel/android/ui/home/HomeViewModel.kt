/*
 * Holds one MutableLiveData per kind of home-screen data and fills it from network calls. Each
 * load or get method hands launchRequest a suspend request as onProcess and a handler as
 * onSuccess. That handler either posts the result to the matching LiveData or runs a stored
 * callback, so callers get nothing back and the UI reads results by observing the fields.
 * Recommendation lists are routed by type number to eleven separate fields, and their request
 * latency is reported to AnalyticsTracker. The init-app result is also written to HSApp and to
 * key-value storage before it is posted.
 */
package com.garterel.android.ui.home

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garterel.android.HSApp
import com.garterel.android.model.ABTest
import com.garterel.android.model.AgentInfoHomePage
import com.garterel.android.model.DisclaimerInfo
import com.garterel.android.model.EmptyRequestBody
import com.garterel.android.model.HomePage
import com.garterel.android.model.HomepageConfig
import com.garterel.android.model.HousePhotosInfo
import com.garterel.android.model.InitApp
import com.garterel.android.model.MapFilter
import com.garterel.android.model.MsgRes
import com.garterel.android.model.NativeUrl
import com.garterel.android.model.NetResponse
import com.garterel.android.model.PushInfo
import com.garterel.android.model.PushTokenRequest
import com.garterel.android.model.Recommend
import com.garterel.android.model.RecommendSection
import com.garterel.android.model.SoftInfo
import com.garterel.android.model.Token
import com.garterel.android.network.NetClient
import com.garterel.android.network.launchRequest
import com.garterel.android.ui.account.EstCompletionYearLabelConverter
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.LanguageManager
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import java.util.Locale
import storage.KeyValueStore

class HomeViewModel : ViewModel() {

    /**
     * Posted with the token returned by createAccessToken, only after its secret has been passed
     * to HSApp.persistSecret.
     */
    val tokenLiveData = MutableLiveData<Token>()
    /**
     * Shared by loadListingInfoPhotos and loadPreconPhotos, so it holds whichever of their results
     * was posted last.
     */
    val photosLiveData = MutableLiveData<HousePhotosInfo>()
    val homePageLiveData = MutableLiveData<HomePage>()
    /**
     * recommendLiveData1 through recommendLiveData11 receive results for recommendType 1 to 11
     * respectively in loadHomeRecommendList; no field exists for other type numbers.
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
    val recommendSectionLiveData = MutableLiveData<List<RecommendSection>>()

    /**
     * persistSecret runs before postValue, so anything observing tokenLiveData sees the token only
     * after the secret has been handed over.
     */
    fun loadAccessToken() {
        launchRequest(
            onProcess = { NetClient.getApiService().createAccessToken(EmptyRequestBody()) },
            onSuccess = {
                HSApp.persistSecret(it.secret)
                tokenLiveData.postValue(it)
            }
        )
    }


    fun loadListingInfoPhotos(id_listing: String) {
        launchRequest(
            onProcess = { getListingInfoPhotosRequest(id_listing) },
            onSuccess = { photosLiveData.postValue(it) }
        )
    }

    fun loadPreconPhotos(id_project: String) {
        launchRequest(
            onProcess = { getPreconPhotosRequest(id_project) },
            onSuccess = { photosLiveData.postValue(it) }
        )
    }

    fun loadDisclaimer() {
        launchRequest(
            onProcess = { NetClient.getApiService().getDisclaimer(EmptyRequestBody()) },
            onSuccess = { disclaimerLiveData.postValue(it) }
        )
    }

    /**
     * Times only the getRecommendList call in wall-clock milliseconds and logs it as
     * home_recommend_latency, then returns the response unchanged so it reaches onSuccess.
     * Example: a call starting at 1000 and ending at 1250 logs latency_ms 250 for recommend_type
     * 3.
     */
    fun loadHomeRecommendList(recommendType: Int, page: Int) {
        launchRequest(
            onProcess = {
                val groupName = MMKV.defaultMMKV().decodeString("PROJ348_group")
                val start = System.currentTimeMillis()
                val response = NetClient.getApiService().getRecommendList(recommendType.toString(), page)
                val elapsed = System.currentTimeMillis() - start
                // Report how long the recommendation request took
                val bundle = Bundle()
                bundle.putInt("latency_ms", elapsed.toInt())
                bundle.putInt("recommend_type", recommendType)
                if (groupName != null) {
                    // The group read from MMKV under PROJ348_group is attached only when one is
                    // stored; otherwise the event carries no ab_group.
                    bundle.putString("ab_group", groupName)
                }
                AnalyticsTracker.logEvent("home_recommend_latency", extra = bundle)
                response
            },
            onSuccess = {
                when (recommendType) {
                    // Type 3 posts to recommendLiveData3; a type outside 1..11 matches no branch,
                    // so the response is dropped even though its latency was already logged.
                    1 -> recommendLiveData1.postValue(it)
                    2 -> recommendLiveData2.postValue(it)
                    3 -> recommendLiveData3.postValue(it)
                    4 -> recommendLiveData4.postValue(it)
                    5 -> recommendLiveData5.postValue(it)
                    6 -> recommendLiveData6.postValue(it)
                    7 -> recommendLiveData7.postValue(it)
                    8 -> recommendLiveData8.postValue(it)
                    9 -> recommendLiveData9.postValue(it)
                    10 -> recommendLiveData10.postValue(it)
                    11 -> recommendLiveData11.postValue(it)
                }
            }
        )
    }

    /**
     * The FCM token is wrapped as PushTokenRequest(push_info = PushInfo(token)); the reply goes to
     * pushTokenCallback, which does nothing with it.
     */
    fun pushToken(fcmToken: String) {
        launchRequest(
            onProcess = { pushTokenRequest(fcmToken) },
            onSuccess = pushTokenCallback
        )
    }

    /**
     * Sends the JSON string as the data of an ABTest body without parsing it;
     * uploadAbTestConfigCallback discards the reply.
     */
    fun uploadABTestConfig(jsonStr: String) {
        launchRequest(
            onProcess = { uploadABTestConfigRequest(jsonStr) },
            onSuccess = uploadAbTestConfigCallback
        )
    }

    fun urlTransform(url: String) {
        launchRequest(
            onProcess = { urlTransformRequest(url) },
            onSuccess = { nativeUrlLiveData.postValue(it) }
        )
    }

    /**
     * A null result skips initAppCallback, so HSApp and storage keep whatever init-app values they
     * already had.
     */
    fun initApp() {
        launchRequest(
            onProcess = { initAppRequest() },
            onSuccess = { if (it != null) initAppCallback(it) }
        )
    }

    fun getMapFilter() {
        launchRequest(onProcess = { getMapFilterRequest() }, onSuccess = mapFilterCallback)
    }

    fun getHomePage() {
        launchRequest(onProcess = { getHomePageRequest() }, onSuccess = getHomePageSuccess(this))
    }

    fun getAgentInfoHomePage() {
        launchRequest(onProcess = { getAgentInfoHomePageRequest() }, onSuccess = getAgentInfoHomePageSuccess(this))
    }

    fun loadHomepageConfig() = loadHomepageConfig(this)

    companion object {
        @JvmStatic
        fun loadHomepageConfig(model: HomeViewModel) {
            model.launchRequest(
                onProcess = { model.getHomepageConfigRequest(null, null) },
                onSuccess = model.homepageConfigCallback
            )
        }
    }

    val homepageConfigCallback: (HomepageConfig) -> Unit = { homepageConfigLiveData.postValue(it) }
    val mapFilterCallback: (MapFilter) -> Unit = { mapFilterLiveData.postValue(it) }
    /**
     * Round-trips the result through Gson: the raw object is serialized, stored under init_app and
     * kept in HSApp.hybridInitApp, then parsed back as InitApp. That parsed value replaces
     * HSApp.initApp even when parsing yields null.
     */
    val initAppCallback: (Any) -> Unit = {
        val gson = Gson()
        val jsonStr = gson.toJson(it)

        val initAppJsonStr = jsonStr ?: ""
        EstCompletionYearLabelConverter.saveString(
            "init_app",
            "key",
            "init_app",
            initAppJsonStr
        )
        HSApp.hybridInitApp = jsonStr
        // parse jsonStr
        val initApp = gson.fromJson(jsonStr, InitApp::class.java)
        HSApp.initApp = initApp
        if (initApp != null) {
            // Every successful init overwrites the four stored values for the map URLs and the
            // join-us URL. Each one falls back to an empty string when its field or the whole
            // native_config is missing.
            initAppLiveData.postValue(initApp)
            // 初始化 地图配置信息
            val mapSatellite = initApp.native_config?.map_satellite ?: ""
            val mapStatic = initApp.native_config?.map_static ?: ""
            val mapVector = initApp.native_config?.map_vector ?: ""
            val urlJoinUs = initApp.native_config?.url_join_us ?: ""
            EstCompletionYearLabelConverter.saveString(
                "map_satellite",
                "key",
                "map_satellite",
                mapSatellite
            )
            EstCompletionYearLabelConverter.saveString(
                "map_static",
                "key",
                "map_static",
                mapStatic
            )
            EstCompletionYearLabelConverter.saveString(
                "map_vector",
                "key",
                "map_vector",
                mapVector
            )
            EstCompletionYearLabelConverter.saveString(
                "url_join_us",
                "key",
                "url_join_us",
                urlJoinUs
            )
        }
    }

    val pushTokenCallback: (MsgRes) -> Unit = {}

    val uploadAbTestConfigCallback: (MsgRes) -> Unit = {}

    /**
     * Thin suspend wrappers around NetClient.apiService that the launch methods pass as onProcess;
     * each builds its request body from the given arguments.
     */
    suspend fun initAppRequest() = NetClient.apiService.initApp(SoftInfo())
    suspend fun getMapFilterRequest() = NetClient.apiService.getMapFilter(EmptyRequestBody())
    suspend fun pushTokenRequest(fcmToken: String) =
        NetClient.apiService.uploadPushToken(PushTokenRequest(push_info = PushInfo(token = fcmToken)))

    suspend fun uploadABTestConfigRequest(jsonStr: String) =
        NetClient.apiService.uploadAbTestConfig(ABTest(data = jsonStr))

    /**
     * Explicit arguments win; otherwise the language comes from the app locale and the province
     * from KeyValueStore, with ON as the final fallback.
     */
    suspend fun getHomepageConfigRequest(
        lang: String? = null,
        province: String? = null
    ): NetResponse<HomepageConfig> {
        var defaultLangType = "zh_CN"
        if (lang == null) {
            // "multilingual" lookups whose results are not used
            MMKV.defaultMMKV().decodeInt("multilingual")
            MMKV.defaultMMKV().decodeInt("multilingual")
            // Locale equality compares country as well as language, so only a locale equal to
            // Locale.ENGLISH gives en_US. A locale such as en_CA, or any non-English locale, gives
            // zh_CN.
            defaultLangType = if (LanguageManager.getLocale() == Locale.ENGLISH) {
                "en_US"
            } else {
                "zh_CN"
            }
        }

        // Falls back from the argument to the stored province, then to ON; for example, with
        // province null and nothing stored, the request uses ON.
        val defaultRegionValue = province
            ?: KeyValueStore.getString(
                "province",
                "key",
                "province",
            ) ?: "ON"

        // Example: lang null under Locale.ENGLISH with a stored province of BC sends en_US and BC.
        return NetClient.apiService.getHomepageConfig(
            lang ?: defaultLangType,
            defaultRegionValue
        )
    }

    suspend fun urlTransformRequest(url: String) = NetClient.apiService.transformUrl(url)
    suspend fun getListingInfoPhotosRequest(id_listing: String) =
        NetClient.apiService.getHousePhotos(id_listing)

    /**
     * The listing and precon photo requests call different endpoints but both end up in
     * photosLiveData.
     */
    suspend fun getPreconPhotosRequest(id_project: String) =
        NetClient.apiService.getPreconPhotos(id_project)
}
