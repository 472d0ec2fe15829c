package com.garterel.android.ui.home

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.garterel.android.HSApp
import com.garterel.android.model.ABTest
import com.garterel.android.model.EmptyRequestBody
import com.garterel.android.model.HomepageConfig
import com.garterel.android.model.InitApp
import com.garterel.android.model.MapFilter
import com.garterel.android.model.MsgRes
import com.garterel.android.model.NetResponse
import com.garterel.android.model.PushInfo
import com.garterel.android.model.PushTokenRequest
import com.garterel.android.model.SoftInfo
import com.garterel.android.network.NetClient
import com.garterel.android.ui.account.EstCompletionYearLabelConverter
import com.garterel.android.utils.LanguageManager
import com.tencent.mmkv.MMKV
import storage.KeyValueStore
import java.util.Locale

class HomeViewModel {
    val homepageConfigLiveData = MutableLiveData<HomepageConfig>()
    val homepageConfigCallback: (HomepageConfig) -> Unit = { homepageConfigLiveData.j(it) }
    val mapFilterLiveData = MutableLiveData<MapFilter>()
    val mapFilterCallback: (MapFilter) -> Unit = { mapFilterLiveData.j(it) }
    val initAppLiveData = MutableLiveData<InitApp>()
    /**
     * Takes Any and round-trips it through Gson JSON to get an InitApp. The raw JSON is stored and
     * kept in HSApp.hybridInitApp before parsing, so both are updated even when parsing yields
     * null.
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
            // LiveData and the map and join-us settings change only when parsing gives a non-null
            // InitApp.
            initAppLiveData.j(initApp)
            // 初始化 地图配置信息
            val mapSatellite = initApp.native_config?.map_satellite ?: ""
            // A missing native_config or field is saved as an empty string, overwriting any
            // earlier stored value.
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

    /**
     * The response body is ignored.
     */
    val pushTokenCallback: (MsgRes) -> Unit = {}

    /**
     * The response body is ignored.
     */
    val uploadAbTestConfigCallback: (MsgRes) -> Unit = {}

    suspend fun initApp() = NetClient.apiService.initApp(SoftInfo())
    suspend fun getMapFilter() = NetClient.apiService.getMapFilter(EmptyRequestBody())
    suspend fun pushToken(fcmToken: String) =
        NetClient.apiService.uploadPushToken(PushTokenRequest(pushInfo = PushInfo(fcmToken = fcmToken)))

    suspend fun uploadABTestConfig(jsonStr: String) =
        NetClient.apiService.uploadAbTestConfig(ABTest(abTestJsonInfo = jsonStr))

    suspend fun getHomepageConfig(
        lang: String? = null,
        province: String? = null
    ): NetResponse<HomepageConfig> {
        // This default is used only when lang is null. A non-null lang is sent unchanged.
        var defaultLangType = "zh_CN"
        if (lang == null) {
            // "multilingual" lookups whose results are not used
            MMKV.defaultMMKV().decodeInt("multilingual")
            MMKV.defaultMMKV().decodeInt("multilingual")
            // Equality with Locale.ENGLISH matches only language "en" with no country or variant,
            // so any other locale gives "zh_CN".
            defaultLangType = if (LanguageManager.locale == Locale.ENGLISH) {
                "en_US"
            } else {
                "zh_CN"
            }
        }

        // Precedence is the explicit province, then the stored "province", then "ON". A stored
        // empty string is not null, so it is sent as is.
        val defaultRegionValue = province
            ?: KeyValueStore.getString(
                "province",
                "key",
                "province",
            ) ?: "ON"

        return NetClient.apiService.getHomepageConfig(
            lang ?: defaultLangType,
            defaultRegionValue
        )
    }

    suspend fun urlTransform(url: String) = NetClient.apiService.transformUrl(url)
    suspend fun getListingInfoPhotos(id_listing: String) =
        NetClient.apiService.getHousePhotos(id_listing)

    suspend fun getPreconPhotos(id_project: String) =
        NetClient.apiService.getPreconPhotos(id_project)
}
