/*
 * Declares the Retrofit contract the app uses to reach its backend, covering start-up and access
 * tokens, sign-in and profile, map and school search, watchlists and watched areas or communities,
 * recommendations, agent contact, and listing or pre-construction details. Retrofit builds a proxy
 * from the interface, and each method becomes one POST to a path resolved against the base URL of
 * the Retrofit instance that creates it. The configured converter turns each response into
 * NetResponse of the declared model. Most methods are suspend functions. Two return a Call and one
 * returns the raw Response. A method either sends form fields or one serialized body object, never
 * both.
 */
package com.garterel.android.network

import com.garterel.android.model.ABTest
import com.garterel.android.model.AgentBoards
import com.garterel.android.model.AgentChangeConfig
import com.garterel.android.model.AgentChangeLatestResp
import com.garterel.android.model.AgentChangeSubmitReq
import com.garterel.android.model.AgentChangeSubmitResp
import com.garterel.android.model.AgentInfoHomePage
import com.garterel.android.model.CheckToken
import com.garterel.android.model.CitySummary
import com.garterel.android.model.CommunityDetail
import com.garterel.android.model.CommunityFilter
import com.garterel.android.model.ContactAgentMsgRes
import com.garterel.android.model.CountryCode
import com.garterel.android.model.CustomizedFilter
import com.garterel.android.model.DataCoordinate
import com.garterel.android.model.DisclaimerInfo
import com.garterel.android.model.EmptyRequestBody
import com.garterel.android.model.GoogleSignRes
import com.garterel.android.model.HomePage
import com.garterel.android.model.HomepageConfig
import com.garterel.android.model.HouseDetail
import com.garterel.android.model.HousePhotosInfo
import com.garterel.android.model.ListingInfoDetail
import com.garterel.android.model.ListingPreViewMany
import com.garterel.android.model.MapFilter
import com.garterel.android.model.MapList
import com.garterel.android.model.MapMarkerInfo
import com.garterel.android.model.MapSearchSchool
import com.garterel.android.model.MapSearchV3List
import com.garterel.android.model.MsgRes
import com.garterel.android.model.MultipleWatchList
import com.garterel.android.model.NativeUrl
import com.garterel.android.model.NetResponse
import com.garterel.android.model.NotInterestedListingsResponse
import com.garterel.android.model.NotInterestedSyncRequest
import com.garterel.android.model.NoteWatchList
import com.garterel.android.model.NotificationType
import com.garterel.android.model.PolygonPhoto
import com.garterel.android.model.PostHSUserData
import com.garterel.android.model.Precon
import com.garterel.android.model.PreconMapFilter
import com.garterel.android.model.PreconMarker
import com.garterel.android.model.PushTokenRequest
import com.garterel.android.model.RecommedCommunityFilter
import com.garterel.android.model.Recommend
import com.garterel.android.model.RecommendStart
import com.garterel.android.model.Recommendv2Community
import com.garterel.android.model.RefreshSecretKey
import com.garterel.android.model.RequestGoogleSignup
import com.garterel.android.model.ReviewCheck
import com.garterel.android.model.SaveMapFilter
import com.garterel.android.model.SaveWatchPolygon
import com.garterel.android.model.SchoolDetails
import com.garterel.android.model.SearchAddress
import com.garterel.android.model.SignIn
import com.garterel.android.model.SoftInfo
import com.garterel.android.model.Token
import com.garterel.android.model.TosModel
import com.garterel.android.model.TourWatchList
import com.garterel.android.model.TrendHouseList
import com.garterel.android.model.VowTosTermText
import com.garterel.android.model.WatchCommunity
import com.garterel.android.model.WatchList
import com.garterel.android.model.WatchPolygon
import com.garterel.android.model.WatchedAreaSave
import com.garterel.android.model.WatchedAreaV2
import com.garterel.android.model.WatchlistListingIds
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Tag

interface ApiService {

    /**
     * SoftInfo goes out as a serialized body. The payload type is Any?, so callers get no typed
     * data back beyond the NetResponse wrapper itself.
     */
    @POST("api/init/app")
    suspend fun initApp(@Body softInfo: SoftInfo): NetResponse<Any?>

    /**
     * The default EmptyRequestBody lets callers write createAccessToken(). Kotlin supplies the
     * instance at the call site, and the converter still serializes it as the request body. Every
     * other parameterless endpoint in this interface uses the same pattern.
     */
    @POST("api/init/accesstoken/new")
    suspend fun createAccessToken(@Body empty: EmptyRequestBody = EmptyRequestBody()): NetResponse<Token>

    /**
     * Refresh uses a separate path from creation and decodes into RefreshSecretKey, not Token, so
     * its result is read differently from createAccessToken's.
     */
    @POST("api/init/accesstoken/refresh")
    suspend fun refreshAccessToken(@Body empty: EmptyRequestBody = EmptyRequestBody()): NetResponse<RefreshSecretKey>

    /**
     * The token travels as the form field access_token, percent-encoded inside the body rather
     * than in a header or the URL. The parameter is non-null, so the field is always present.
     */
    @FormUrlEncoded
    @POST("api/init/accesstoken/check")
    suspend fun checkAccessToken(@Field("access_token") accessToken: String): NetResponse<CheckToken>

    /**
     * Takes no arguments and returns AgentChangeConfig. This is the same family of models that
     * submitAgentChange and getLatestAgentChange use further down.
     */
    @POST("api/init/config/myagent")
    suspend fun getMyAgentConfig(@Body empty: EmptyRequestBody = EmptyRequestBody()): NetResponse<AgentChangeConfig>

    /**
     * Both fields are non-null, so the request always carries lang and province. An empty string
     * is sent as a key with no value, not dropped.
     */
    @FormUrlEncoded
    @POST("api/init/config/homepage")
    suspend fun getHomepageConfig(
        @Field("lang") lang: String,
        @Field("province") province: String,
    ): NetResponse<HomepageConfig>

    /**
     * PushTokenRequest is serialized as the body rather than form fields, so its wire shape is
     * defined by the model and the converter.
     */
    @POST("api/init/app/pushtoken")
    suspend fun uploadPushToken(@Body request: PushTokenRequest): NetResponse<MsgRes>

    /**
     * The URL is a single form value. Any &, = or ? inside it is percent-escaped by OkHttp's form
     * encoder, so the whole URL arrives as one field.
     */
    @FormUrlEncoded
    @POST("api/init/app/url_transform")
    suspend fun transformUrl(@Field("url") url: String): NetResponse<NativeUrl>

    @POST("api/init/app/abtest_config")
    suspend fun uploadAbTestConfig(@Body abTest: ABTest): NetResponse<MsgRes>

    /**
     * Returns the HomePage model with no input besides the default empty body.
     */
    @POST("api/stats/homepage")
    suspend fun getHomePage(@Body empty: EmptyRequestBody = EmptyRequestBody()): NetResponse<HomePage>

    /**
     * All fifteen fields are non-null and always sent. A value that does not apply still has to be
     * passed, and an empty string goes out as an empty field. The four agent_cracking[...] keys
     * repeat the agent details under bracketed names, and the form encoder escapes the brackets,
     * so agent_cracking[is_agent] is written as agent_cracking%5Bis_agent%5D. Most parameters are
     * adjacent Strings, so a positional call with two of them swapped still compiles and sends
     * wrong data.
     */
    @FormUrlEncoded
    @POST("api/auth/user/signup")
    suspend fun signUp(
        @Field("email") email: String,
        @Field("code") code: String,
        @Field("pass") pass: String,
        @Field("phonenumber") phoneNumber: String,
        @Field("countrycode") countryCode: String,
        @Field("name") name: String,
        @Field("is_agent") isAgent: String,
        @Field("referral_code") referralCode: String,
        @Field("licensed_province") licensedProvince: String,
        @Field("board_name") boardName: String,
        @Field("brokerage_name") brokerageName: String,
        @Field("agent_cracking[is_agent]") isAgentCracking: String,
        @Field("agent_cracking[licensed_province]") licensedProvinceCracking: String,
        @Field("agent_cracking[board_name]") boardNameCracking: String,
        @Field("agent_cracking[brokerage_name]") brokerageNameCracking: String,
    ): NetResponse<SignIn>

    /**
     * Returns CountryCode. Its values are what the countrycode fields of the sign-in, sign-up and
     * reset calls carry.
     */
    @POST("api/auth/user/initcountrycode")
    suspend fun getCountryCodes(@Body empty: EmptyRequestBody = EmptyRequestBody()): NetResponse<CountryCode>

    /**
     * Sends a single province field. The same key also appears in getHomepageConfig.
     */
    @FormUrlEncoded
    @POST("api/auth/user/setprovince")
    suspend fun setProvince(@Field("province") province: String): NetResponse<MsgRes>

    /**
     * The code, country code and number go together in one form body, and all three are required.
     */
    @FormUrlEncoded
    @POST("api/user/profile/updatephonenumber")
    suspend fun updatePhoneNumber(
        @Field("code") code: String,
        @Field("countrycode") countryCode: String,
        @Field("phonenumber") phoneNumber: String,
    ): NetResponse<MsgRes>

    /**
     * Same shape as updatePhoneNumber: a code plus the new value, both required.
     */
    @FormUrlEncoded
    @POST("api/user/profile/updateemail")
    suspend fun updateEmail(
        @Field("code") code: String,
        @Field("email") email: String,
    ): NetResponse<MsgRes>

    @POST("api/user/profile/removemail")
    suspend fun removeEmail(@Body empty: EmptyRequestBody = EmptyRequestBody()): NetResponse<MsgRes>

    /**
     * Four form methods share api/user/profile/update, and each sends only its own field: lang,
     * show_onboard, name or referral_code. A fifth, updateCoordinate, posts a serialized
     * DataCoordinate to the same path. Callers choose the method for the one attribute they
     * change, and the other attributes are not included in that request.
     */
    @FormUrlEncoded
    @POST("api/user/profile/update")
    suspend fun updateLanguage(
        @Field("lang") lang: String,
    ): NetResponse<MsgRes>


    @FormUrlEncoded
    @POST("api/user/profile/update")
    suspend fun updateShowOnboard(@Field("show_onboard") showOnboard: Int?): NetResponse<MsgRes>

    @FormUrlEncoded
    @POST("api/user/profile/update")
    suspend fun updateName(
        @Field("name") name: String,
    ): NetResponse<MsgRes>

    @FormUrlEncoded
    @POST("api/user/profile/update")
    suspend fun updateReferralCode(@Field("referral_code") referralCode: String): NetResponse<MsgRes>

    /**
     * Unlike its sibling update calls, this one is not form-encoded. DataCoordinate goes through
     * the body converter, so the same path receives a different content type.
     */
    @POST("api/user/profile/update")
    suspend fun updateCoordinate(@Body coordinate: DataCoordinate): NetResponse<MsgRes>

    /**
     * removePhoneNumber, sendTempPassword and stopPrompt carry no input besides the default empty
     * body and return only MsgRes.
     */
    @POST("api/user/profile/removephonenumber")
    suspend fun removePhoneNumber(@Body empty: EmptyRequestBody = EmptyRequestBody()): NetResponse<MsgRes>

    @POST("api/user/profile/sendtemppassword")
    suspend fun sendTempPassword(@Body empty: EmptyRequestBody = EmptyRequestBody()): NetResponse<MsgRes>

    @POST("api/user/profile/stopprompt")
    suspend fun stopPrompt(@Body empty: EmptyRequestBody = EmptyRequestBody()): NetResponse<MsgRes>

    /**
     * The password travels in the form body under the key pass, not in the URL.
     */
    @FormUrlEncoded
    @POST("api/user/profile/delete")
    suspend fun deleteAccount(@Field("pass") pass: String): NetResponse<MsgRes>

    /**
     * 设置密码 修改密码
     */

    @FormUrlEncoded
    @POST("api/user/profile/changepassword")
    suspend fun changePassword(@Field("password") password: String): NetResponse<MsgRes>

    // 注销

    @POST("api/auth/user/signout")
    suspend fun signOut(@Body empty: EmptyRequestBody = EmptyRequestBody()): NetResponse<MsgRes>

    /**
     * Email and phone fields are both non-null, so all five keys are always sent. A caller using
     * only one identifier still has to pass values for the other pair, and those values are
     * transmitted as given.
     */
    @FormUrlEncoded
    @POST("api/auth/user/signin")
    suspend fun signIn(
        @Field("email") email: String,
        @Field("pass") password: String,
        @Field("phonenumber") phoneNumber: String,
        @Field("countrycode") countryCode: String,
        @Field("login_type") loginType: String
    ): NetResponse<SignIn>

    /**
     * Both login_method and login_type are required. Only MsgRes comes back, not a SignIn.
     */
    @FormUrlEncoded
    @POST("api/auth/user/refresh_signin")
    suspend fun refreshSignIn(
        @Field("login_method") loginMethod: String,
        @Field("login_type") loginType: String
    ): NetResponse<MsgRes>

    // user resetCode

    @FormUrlEncoded
    @POST("api/auth/user/resetcode")
    suspend fun sendResetCode(
        @Field("email") email: String,
        @Field("phonenumber") phoneNumber: String,
        @Field("countrycode") countryCode: String
    ): NetResponse<MsgRes>

    //user resetPassword

    @FormUrlEncoded
    @POST("api/auth/user/resetpassword")
    suspend fun resetPassword(
        @Field("phonenumber") phoneNumber: String,
        @Field("countrycode") countryCode: String,
        @Field("email") email: String,
        @Field("code") code: String,
        @Field("pass") password: String
    ): NetResponse<MsgRes>

    //user signUp , send code For phoneNumber ,email...
    @FormUrlEncoded
    @POST("api/auth/user/sendcode")
    suspend fun sendVerificationCode(
        @Field("email") email: String,
        @Field("pass") pass: String,
        @Field("phonenumber") phoneNumber: String,
        @Field("countrycode") countryCode: String,
        @Field("name") name: String
    ): NetResponse<MsgRes>


    /**
     * Returns TosModel. setTos and submitTos below send acceptance back, one as a list of sources
     * and one as a single source with a token.
     */
    @POST("api/auth/user/gettos")
    suspend fun getTos(@Body empty: EmptyRequestBody = EmptyRequestBody()): NetResponse<TosModel>

    /**
     * Each list element becomes its own pair. listOf("x", "y") sends
     * sources%5B%5D=x&sources%5B%5D=y, while an empty list contributes nothing, leaving an empty
     * form body.
     */
    @FormUrlEncoded
    @POST("api/auth/user/settos")
    suspend fun setTos(@Field("sources[]") sources: List<String>): NetResponse<MsgRes>

    /**
     * The credential is posted as a plain form field alongside client_type and login_type. The
     * result decodes into GoogleSignRes, not the SignIn that signUpWithGoogle returns.
     */
    @FormUrlEncoded
    @POST("api/auth/user/googlesignin")
    suspend fun signInWithGoogle(
        @Field("client_type") clientType: String,
        @Field("credential") credential: String,
        @Field("login_type") loginType: String
    ): NetResponse<GoogleSignRes>

    /**
     * RequestGoogleSignup is serialized as the body, unlike the form-encoded signIn and signUp,
     * and the response reuses the SignIn model.
     */
    @POST("api/auth/user/googlesignup")
    suspend fun signUpWithGoogle(@Body request: RequestGoogleSignup): NetResponse<SignIn>

    /**
     * The Kotlin parameter recaptchaToken is sent under the key token. The wire name comes only
     * from the annotation string, so renaming the parameter does not change the request.
     */
    @FormUrlEncoded
    @POST("api/auth/user/tos")
    suspend fun submitTos(
        @Field("source") source: String,
        @Field("token") recaptchaToken: String
    ): NetResponse<MsgRes>

    //用户修改登录信息
    @FormUrlEncoded
    @POST("api/auth/user/changecontactsendcode")
    suspend fun sendContactChangeCode(
        @Field("countrycode") countryCode: String,
        @Field("phonenumber") phoneNumber: String,
        @Field("email") email: String
    ): NetResponse<MsgRes>

    /**
     * Takes the same three contact fields as sendContactChangeCode plus a code. The two calls
     * differ in base path: auth/user versus user/profile.
     */
    @FormUrlEncoded
    @POST("api/user/profile/changesigninuser")
    suspend fun changeSignInUser(
        @Field("code") code: String,
        @Field("countrycode") countryCode: String,
        @Field("phonenumber") phoneNumber: String,
        @Field("email") email: String
    ): NetResponse<MsgRes>

    // mapSearch
    @POST("api/search/mapsearchv2/mapfilter")
    suspend fun getMapFilter(@Body empty: EmptyRequestBody = EmptyRequestBody()): NetResponse<MapFilter>

    @FormUrlEncoded
    @POST("api/search/mapsearchv3/nearbysold")
    suspend fun getNearbySold(
        @Field("basement[]") basement: List<String>,
        @Field("bathroom_min") bathroomMin: String,
        @Field("bedroom_range[]") bedroomRange: List<String>,
        @Field("de_list_days") deListDays: String,
        @Field("description") description: String,
        @Field("max_maintenance_fee") maxMaintenanceFee: String,
        @Field("garage_min") garageMin: String,
        @Field("house_type[]") houseType: List<String>,
        @Field("listing_days") listingDays: String,
        @Field("list_type[]") listType: List<String>,
        @Field("open_house_date") openHouseDate: String,
        @Field("price[]") price: List<String>,
        @Field("front_feet[]") frontFeet: List<String>,
        @Field("square_footage[]") squareFootage: List<String>,
        @Field("lat1") lat1: Double,
        @Field("lat2") lat2: Double,
        @Field("lon1") lon1: Double,
        @Field("lon2") lon2: Double,
        @Field("zoom") zoom: Double,
        @Tag searchTag: String? = null
    ): NetResponse<MapList>

    /**
     * Sends no lat/lon bounds, only filters and zoom, unlike the other map searches here. It also
     * has no house_type[], listing_days or de_list_days. A null list or null scalar is omitted
     * entirely, and null elements inside a list are skipped, so listOf("3", null) for
     * bedroom_range sends only bedroom_range%5B%5D=3.
     */
    @FormUrlEncoded
    @POST("api/search/mapsearchv3/feature")
    suspend fun getFeatureMarkers(
        @Field("basement[]") basement: List<String?>?,
        @Field("bathroom_min") bathroomMin: String?,
        @Field("bedroom_range[]") bedroomRange: List<String?>?,
        @Field("description") description: String?,
        @Field("max_maintenance_fee") maxMaintenanceFee: String?,
        @Field("garage_min") garageMin: String?,
        @Field("list_type[]") listType: List<String?>?,
        @Field("open_house_date") openHouseDate: String?,
        @Field("price[]") price: List<String?>?,
        @Field("front_feet[]") frontFeet: List<String?>?,
        @Field("square_footage[]") squareFootage: List<String?>?,
        @Field("zoom") zoom: Double,
        @Tag searchTag: String? = null
    ): NetResponse<List<MapMarkerInfo>>

    /**
     * Sends one required id_municipality field and decodes a CitySummary.
     */
    @FormUrlEncoded
    @POST("api/stats/trend/citysummary")
    suspend fun getCitySummary(
        @Field("id_municipality") id_municipality: String,
    ): NetResponse<CitySummary>

    /**
     * community, house_type and municipality are omitted when null, so they act as optional
     * filters. page and type are always sent.
     */
    @FormUrlEncoded
    @POST("api/stats/trend/trendhouselist")
    suspend fun getTrendHouseList(
        @Field("community") community: String?,
        @Field("house_type") houseType: String?,
        @Field("municipality") municipality: String?,
        @Field("page") page: Int,
        @Field("type") type: String,
    ): NetResponse<TrendHouseList>

    // map school score
    @FormUrlEncoded
    @POST("api/search/mapsearch/school")
    suspend fun getSchools(
        @Field("catholic") catholic: Int,
        @Field("elementary") elementary: Int,
        @Field("lat1") lat1: Double,
        @Field("lat2") lat2: Double,
        @Field("lon1") lon1: Double,
        @Field("lon2") lon2: Double,
        @Field("match_score") matchScore: Int,
        @Field("public") isPublic: Int,
        @Field("secondary") secondary: Int,
        @Tag searchTag: String? = null
    ): NetResponse<MapSearchSchool>

    @FormUrlEncoded
    @POST("api/search/address_v2/suggest")
    suspend fun suggestAddress(
        @Field("search_term") search_term: String?,
        @Tag searchTag: String? = null
    ): NetResponse<SearchAddress>

    // Watch Polygon
    @FormUrlEncoded
    @POST("api/user/watch_polygon/get")
    suspend fun getWatchPolygon(@Field("id") id: String): NetResponse<WatchPolygon>

    /**
     * saveWatchPolygon and updateWatchPolygon post the same WatchedAreaSave body. Only save
     * returns a SaveWatchPolygon; update returns MsgRes.
     */
    @POST("api/user/watch_polygon/save")
    suspend fun saveWatchPolygon(@Body watchedAreaSave: WatchedAreaSave): NetResponse<SaveWatchPolygon>

    @POST("api/user/watch_polygon/update")
    suspend fun updateWatchPolygon(@Body watchedAreaSave: WatchedAreaSave): NetResponse<MsgRes>

    /**
     * Not a suspend function. The returned Call does nothing until execute() or enqueue(callback)
     * is called, and execute() blocks the calling thread. A Call runs at most once, so a retry
     * needs clone(). Non-2xx statuses do not throw; they come back as a Response whose body() is
     * null and whose errorBody() holds the reply.
     */
    @FormUrlEncoded
    @POST("api/user/watch_polygon/photo")
    fun getWatchPolygonPhoto(@Field("id") id: String): Call<NetResponse<PolygonPhoto>>

    /**
     * Both fields are required, and the payload is a plain List<HouseDetail> for the requested
     * page.
     */
    @FormUrlEncoded
    @POST("api/user/watch_polygon/area")
    suspend fun getWatchPolygonArea(
        @Field("id") id: String,
        @Field("page") page: Int,
    ): NetResponse<List<HouseDetail>>

    /**
     * Creates a watchlist from name and an Int privacy value. updateWatchlist takes the same two
     * fields plus id_user_watchlist.
     */
    @FormUrlEncoded
    @POST("api/user/watchlist/add")
    suspend fun addWatchlist(
        @Field("name") name: String,
        @Field("privacy") privacy: Int
    ): NetResponse<MsgRes>

    @POST("api/user/tour/list")
    @FormUrlEncoded
    suspend fun getTourList(
        @Field("page") page: Int,
        @Field("list_type[]") listType: List<String>?
    ): NetResponse<TourWatchList>

    @POST("api/user/note/list")
    @FormUrlEncoded
    suspend fun getNoteList(
        @Field("page") page: Int,
        @Field("list_type[]") listType: List<String>
    ): NetResponse<NoteWatchList>

    /**
     * Watched-area list paged by a single required page field.
     */
    @FormUrlEncoded
    @POST("api/user/watch_polygon/list_v2")
    suspend fun getWatchPolygonList(
        @Field("page") page: Int
    ): NetResponse<WatchedAreaV2>

    /**
     * The path uses camelCase (watch/addNote), and path strings are sent exactly as written. Both
     * fields are required.
     */
    @FormUrlEncoded
    @POST("api/user/watch/addNote")
    suspend fun addNote(
        @Field("id_listing") idListing: String,
        @Field("note") note: String
    ): NetResponse<MsgRes>

    /**
     * The Kotlin id maps to id_user_watchlist and listingId maps to id_listing. Both are Strings,
     * so swapping them positionally compiles.
     */
    @FormUrlEncoded
    @POST("api/user/watchlist/remove_listing")
    suspend fun removeListingFromWatchlist(
        @Field("id_user_watchlist") id: String,
        @Field("id_listing") listingId: String
    ): NetResponse<MsgRes>

    /**
     * Returns only the listing ids held in watchlists, not the listings themselves.
     */
    @POST("api/user/watchlist/listingids")
    suspend fun getWatchlistListingIds(
        @Body empty: EmptyRequestBody = EmptyRequestBody()
    ): NetResponse<WatchlistListingIds>

    /**
     * Only page is required. Each null sort field, list type or watchlist id is omitted. saveSort
     * = 1 is sent as save_sort=1, and null leaves it out.
     */
    @FormUrlEncoded
    @POST("api/user/watchlist/listings")
    suspend fun getWatchlistListings(
        @Field("page") page: Int,
        @Field("list_type[]") listType: List<String>?,
        @Field("id_user_watchlist") id_user_watchlist: String?,
        @Field("sort_by") sortBy: String?,
        @Field("sort_direction") sortDirection: String?,
        @Field("save_sort") saveSort: Int?
    ): NetResponse<WatchList>

    /**
     * Unlike getWatchlistListings, id_user_watchlist is non-null here and there is no list_type[]
     * filter.
     */
    @FormUrlEncoded
    @POST("api/user/watchlist/subscribe_listings")
    suspend fun getSubscribedListings(
        @Field("page") page: Int,
        @Field("id_user_watchlist") id_user_watchlist: String,
        @Field("sort_by") sortBy: String?,
        @Field("sort_direction") sortDirection: String?,
        @Field("save_sort") saveSort: Int?
    ): NetResponse<WatchList>

    /**
     * subscribeWatchlist and unsubscribeWatchlist send the same single id_user_watchlist field to
     * mirrored paths.
     */
    @FormUrlEncoded
    @POST("api/user/watchlist/subscribe")
    suspend fun subscribeWatchlist(
        @Field("id_user_watchlist") id: String
    ): NetResponse<MsgRes>

    @FormUrlEncoded
    @POST("api/user/watchlist/unsubscribe")
    suspend fun unsubscribeWatchlist(
        @Field("id_user_watchlist") id: String
    ): NetResponse<MsgRes>

    /**
     * Decodes into MultipleWatchList, the same model getWatchlists returns.
     */
    @POST("api/user/watchlist/subscribe_list")
    suspend fun getSubscribeList(
        @Body empty: EmptyRequestBody = EmptyRequestBody()
    ): NetResponse<MultipleWatchList>

    /**
     * Returns a Call, like getWatchPolygonPhoto. Its caveats apply: it is single-use, must be
     * executed or enqueued, and does not throw on error statuses.
     */
    @FormUrlEncoded
    @POST("api/user/watchlist/photo")
    fun getWatchlistPhoto(@Field("id_user_watchlist") id: String): Call<NetResponse<PolygonPhoto>>

    /**
     * The Int id is sent in string form, so 42 becomes id=42. removeWatchCommunity and
     * addWatchCommunity take the same two required fields.
     */
    @FormUrlEncoded
    @POST("api/user/watch/removeCommunity")
    suspend fun removeWatchCommunity(
        @Field("house_type") houseType: String,
        @Field("id") id: Int
    ): NetResponse<MsgRes>


    /**
     * house_type and watch_type[] may be null and are then omitted. An empty watch_type list also
     * sends no pairs, so on the wire it cannot be told apart from null.
     */
    @FormUrlEncoded
    @POST("api/user/watch/updateCommunity")
    suspend fun updateWatchCommunity(
        @Field("house_type") houseType: String?,
        @Field("id") id: Int,
        @Field("watch_type[]") watchType: List<String>?
    ): NetResponse<MsgRes>

    @FormUrlEncoded
    @POST("api/user/watch/addCommunity")
    suspend fun addWatchCommunity(
        @Field("house_type") houseType: String,
        @Field("id") id: Int
    ): NetResponse<MsgRes>


    @POST("api/user/watch/communityList")
    suspend fun getWatchCommunityList(
        @Body empty: EmptyRequestBody = EmptyRequestBody()
    ): NetResponse<WatchCommunity>

    /**
     * The SaveMapFilter model sent here as a body is the same type getMapFilters decodes back, one
     * per saved filter.
     */
    @POST("api/user/mapfilter/save")
    suspend fun saveMapFilter(@Body saveMapFilter: SaveMapFilter): NetResponse<MsgRes>

    /**
     * Saved filters are fetched per category and arrive as an ArrayList rather than a List.
     */
    @POST("api/user/mapfilter/list")
    @FormUrlEncoded
    suspend fun getMapFilters(
        @Field("category") category: String
    ): NetResponse<ArrayList<SaveMapFilter>>

    /**
     * deleteMapFilter takes a String id while deletePolygon below takes an Int. Both are sent as
     * text in the form.
     */
    @FormUrlEncoded
    @POST("api/user/mapfilter/delete")
    suspend fun deleteMapFilter(@Field("id") id: String): NetResponse<MsgRes>

    @FormUrlEncoded
    @POST("api/user/watch/deletePolygon")
    suspend fun deletePolygon(@Field("id") id: Int): NetResponse<MsgRes>


    /**
     * The Int id is sent in string form and decodes into SchoolDetails.
     */
    @FormUrlEncoded
    @POST("api/search/mapsearch/schoolDetails")
    suspend fun getSchoolDetails(@Field("id") id: Int): NetResponse<SchoolDetails>

    @POST("api/user/watch/getNotificationType")
    suspend fun getNotificationType(
        @Body empty: EmptyRequestBody = EmptyRequestBody()
    ): NetResponse<NotificationType>

    /**
     * All five Int flags are required and sent every time, so saving means passing the current
     * value of every flag, not just the one that changed.
     */
    @FormUrlEncoded
    @POST("api/user/watch/saveNotificationType")
    suspend fun saveNotificationType(
        @Field("email_recommend") emailRecommend: Int,
        @Field("email_watched_listing") emailWatchedListing: Int,
        @Field("email_watched_community") emailWatchedCommunity: Int,
        @Field("email_watched_area") emailWatchedArea: Int,
        @Field("push_watched_listing") pushWatchedListing: Int
    ): NetResponse<MsgRes>

    /**
     * review_rating is sent as a String. checkReview below takes no input and returns ReviewCheck.
     */
    @FormUrlEncoded
    @POST("api/user/review/stop")
    suspend fun stopReview(@Field("review_rating") reviewRating: String): NetResponse<MsgRes>

    @POST("api/user/review/check")
    suspend fun checkReview(
        @Body empty: EmptyRequestBody = EmptyRequestBody()
    ): NetResponse<ReviewCheck>

    /**
     * page is nullable, and a null page omits the field, sending only type.
     */
    @FormUrlEncoded
    @POST("api/search/homepage/recommendlist_v2")
    suspend fun getRecommendList(
        @Field("type") type: String,
        @Field("page") page: Int?
    ): NetResponse<Recommend>


    // ======================
    // homePage Recommend
    // ======================

    @POST("api/search/homepage/customizedFilter")
    suspend fun getCustomizedFilter(
        @Body empty: EmptyRequestBody = EmptyRequestBody()
    ): NetResponse<CustomizedFilter>

    /**
     * Every argument is required. customizeHomepage(listOf(1, 2), listOf("x"), 900000, 300000)
     * sends
     * municipality_id%5B%5D=1&municipality_id%5B%5D=2&house_type%5B%5D=x&price_max=900000&price_min=300000.
     * The maximum comes before the minimum, and both are Int, so swapping them compiles.
     */
    @FormUrlEncoded
    @POST("api/search/homepage/customize")
    suspend fun customizeHomepage(
        @Field("municipality_id[]") municipalityIds: List<Int>,
        @Field("house_type[]") houseTypes: List<String>,
        @Field("price_max") priceMax: Int,
        @Field("price_min") priceMin: Int
    ): NetResponse<MsgRes>

    /**
     * Returns RecommedCommunityFilter. Its fields are what startRecommendation and
     * getRecommendedCommunities accept as filters.
     */
    @POST("api/search/recommendv2/filter")
    suspend fun getRecommendFilter(
        @Body empty: EmptyRequestBody = EmptyRequestBody()
    ): NetResponse<RecommedCommunityFilter>

    /**
     * Prices are String? here, not the Int used by customizeHomepage. Each null filter is omitted,
     * leaving only page when nothing else is set.
     */
    @POST("api/search/recommendv2/start")
    @FormUrlEncoded
    suspend fun startRecommendation(
        @Field("page") page: Int,
        @Field("price_max") priceMax: String?,
        @Field("price_min") priceMin: String?,
        @Field("municipality_id[]") municipalityIds: List<String>?,
        @Field("investment[]") investment: List<String>?,
        @Field("house_type[]") houseTypes: List<String>?
    ): NetResponse<RecommendStart>


    /**
     * Adds id_community and community_house_type to the startRecommendation filters. The parameter
     * order differs from that method, with house_type[] before municipality_id[], so positional
     * callers cannot reuse an argument list.
     */
    @POST("api/search/recommendv2/community")
    @FormUrlEncoded
    suspend fun getRecommendedCommunities(
        @Field("page") page: Int,
        @Field("price_max") priceMax: String?,
        @Field("price_min") priceMin: String?,
        @Field("id_community") idCommunity: String?,
        @Field("community_house_type") communityHouseType: String?,
        @Field("house_type[]") houseTypes: List<String>?,
        @Field("municipality_id[]") municipalityIds: List<String>?,
        @Field("investment[]") investment: List<String>?
    ): NetResponse<Recommendv2Community>


    /**
     * One required id_community field, decoding a CommunityDetail.
     */
    @FormUrlEncoded
    @POST("api/community/detail")
    suspend fun getCommunityDetail(@Field("id_community") idCommunity: String): NetResponse<CommunityDetail>

    /**
     * All three fields are optional and omitted when null. The result reuses MapList, the same
     * model the map searches return.
     */
    @POST("api/agent/listing")
    @FormUrlEncoded
    suspend fun getAgentListings(
        @Field("category[]") category: List<String>?,
        @Field("id_agent") idAgent: String?,
        @Field("slug") slug: String?
    ): NetResponse<MapList>

    @POST("api/agent/info/agentlist")
    suspend fun getAgentList(
        @Body empty: EmptyRequestBody = EmptyRequestBody()
    ): NetResponse<AgentInfoHomePage>

    /**
     * id_listing is nullable. When null the field is omitted and the request carries no fields.
     */
    @FormUrlEncoded
    @POST("api/user/watchlist/list")
    suspend fun getWatchlists(
        @Field("id_listing") id_listing: String?
    ): NetResponse<MultipleWatchList>

    /**
     * getHousePhotos and getPreconPhotos decode the same HousePhotosInfo. One keys by id_listing,
     * the other by id_project.
     */
    @FormUrlEncoded
    @POST("api/listing/info/photos")
    suspend fun getHousePhotos(
        @Field("id_listing") id: String,
    ): NetResponse<HousePhotosInfo>

    /**
     * All eleven fields are nullable and each null is omitted, so the form carries only what the
     * caller set. Null entries inside tags are dropped. id_agent is an Int sent in string form.
     */
    @FormUrlEncoded
    @POST("api/user/contact")
    suspend fun sendContactMessage(
        @Field("email") email: String?,
        @Field("id_listing") id_listing: String?,
        @Field("id_project") id_project: String?,
        @Field("message") message: String?,
        @Field("ml_num") ml_num: String?,
        @Field("name") name: String?,
        @Field("phone") phone: String?,
        @Field("tags[]") tags: List<String?>?,
        @Field("tour_via_video_chat") tour_via_video_chat: String?,
        @Field("id_agent") id_agent: Int?,
        @Field("contact_form_id") contact_form_id: String?
    ): NetResponse<ContactAgentMsgRes>

    /**
     * Identical parameters to sendContactMessage, posted to contact/schedule instead. A field
     * added to one should be added to the other to keep the two forms aligned.
     */
    @FormUrlEncoded
    @POST("api/user/contact/schedule")
    suspend fun scheduleContact(
        @Field("email") email: String?,
        @Field("id_listing") id_listing: String?,
        @Field("id_project") id_project: String?,
        @Field("message") message: String?,
        @Field("ml_num") ml_num: String?,
        @Field("name") name: String?,
        @Field("phone") phone: String?,
        @Field("tags[]") tags: List<String?>?,
        @Field("tour_via_video_chat") tour_via_video_chat: String?,
        @Field("id_agent") id_agent: Int?,
        @Field("contact_form_id") contact_form_id: String?
    ): NetResponse<ContactAgentMsgRes>

    /**
     * message is required. contact is dropped from the form when null.
     */
    @FormUrlEncoded
    @POST("api/user/contact/feedback")
    suspend fun sendFeedback(
        @Field("message") message: String,
        @Field("contact") contact: String?
    ): NetResponse<MsgRes>

    /**
     * Returns AgentBoards with only the default empty body.
     */
    @POST("api/auth/user/agentboard")
    suspend fun getAgentBoards(@Body empty: EmptyRequestBody = EmptyRequestBody()): NetResponse<AgentBoards>

    /**
     * AgentChangeSubmitReq is serialized as the body. getLatestAgentChange then reads back the
     * most recent change as AgentChangeLatestResp.
     */
    @POST("api/user/agent/change")
    suspend fun submitAgentChange(@Body body: AgentChangeSubmitReq): NetResponse<AgentChangeSubmitResp>

    @POST("api/user/agent/change/latest")
    suspend fun getLatestAgentChange(@Body empty: EmptyRequestBody = EmptyRequestBody()): NetResponse<AgentChangeLatestResp>

    /**
     * Same name and privacy fields as addWatchlist, plus the required id_user_watchlist that
     * selects the list.
     */
    @FormUrlEncoded
    @POST("api/user/watchlist/update")
    suspend fun updateWatchlist(
        @Field("id_user_watchlist") id: String,
        @Field("name") name: String,
        @Field("privacy") privacy: Int
    ): NetResponse<MsgRes>

    /**
     * Each watchlist id becomes a separate pair. listOf("5", "9") sends
     * ids_user_watchlist%5B%5D=5&ids_user_watchlist%5B%5D=9, and an empty list sends none. A null
     * ml_num is omitted.
     */
    @FormUrlEncoded
    @POST("api/user/watchlist/update_listings")
    suspend fun updateWatchlistListings(
        @Field("id_listing") idListing: String,
        @Field("ml_num") mlNum: String?,
        @Field("ids_user_watchlist[]") idsUserWatchlist: List<String>
    ): NetResponse<MsgRes>

    /**
     * Sends only id_user_watchlist. The trailing comma after the parameter is allowed by Kotlin.
     */
    @FormUrlEncoded
    @POST("api/user/watchlist/delete")
    suspend fun deleteWatchlist(
        @Field("id_user_watchlist") id: String,
    ): NetResponse<MsgRes>

    /**
     * Sends one required id_listing and decodes VowTosTermText.
     */
    @FormUrlEncoded
    @POST("api/listing/info/tos_v2")
    suspend fun getListingTos(@Field("id_listing") id: String): NetResponse<VowTosTermText>

    /**
     * Sends one id_listing[] pair per id. An empty list posts an empty form.
     */
    @POST("api/listing/preview/many")
    @FormUrlEncoded
    suspend fun getListingPreviewMany(
        @Field("id_listing[]") ids: List<String>
    ): NetResponse<ListingPreViewMany>

    /**
     * The payload is a bare List<HouseDetail>, the same element type as getWatchPolygonArea.
     */
    @POST("api/user/recent/viewed")
    suspend fun getRecentlyViewed(
        @Body empty: EmptyRequestBody = EmptyRequestBody()
    ): NetResponse<List<HouseDetail>>

    /**
     * not_interested is an Int sent in string form, so 1 becomes not_interested=1. A null
     * id_listing drops that field. The reply decodes as ListingInfoDetail, not MsgRes.
     */
    @FormUrlEncoded
    @POST("api/listing/info/not_interested")
    suspend fun setNotInterested(
        @Field("id_listing") id_listing: String?,
        @Field("not_interested") not_interested: Int
    ): NetResponse<ListingInfoDetail>

    /**
     * Reads the not-interested ids as NotInterestedListingsResponse. syncNotInterested below posts
     * changes as a serialized NotInterestedSyncRequest body.
     */
    @POST("api/user/notinterested/listingids")
    suspend fun getNotInterestedListingIdsNew(
        @Body empty: EmptyRequestBody = EmptyRequestBody()
    ): NetResponse<NotInterestedListingsResponse>

    @POST("api/user/notinterested/update")
    suspend fun syncNotInterested(
        @Body request: NotInterestedSyncRequest
    ): NetResponse<MsgRes>

    /**
     * getPreconMapFilter and getCommunityFilter take only the default empty body. They return
     * filter models for the pre-construction map and the community list respectively.
     */
    @POST("api/search/preconmap/filter")
    suspend fun getPreconMapFilter(
        @Body empty: EmptyRequestBody = EmptyRequestBody()
    ): NetResponse<PreconMapFilter>

    @POST("api/community/list/init")
    suspend fun getCommunityFilter(
        @Body empty: EmptyRequestBody = EmptyRequestBody()
    ): NetResponse<CommunityFilter>

    /**
     * Each nullable filter, list or scalar, is omitted when null. The four bounds and zoom are
     * required Doubles. Unlike the listing searches, bedroom[] and bathroom have no _range or _min
     * suffix. searchTag goes to the OkHttp Request tag, not the form.
     */
    @FormUrlEncoded
    @POST("api/search/preconmap/projects")
    suspend fun getPreconProjects(
        @Field("bedroom[]") bedrooms: List<String>?,
        @Field("bathroom") bathrooms: String?,
        @Field("project_status[]") project_status: List<String>?,
        @Field("est_completion_year[]") est_completion_year: List<String>?,
        @Field("property_type[]") property_type: List<String>?,
        @Field("construction_status[]") construction_status: List<String>?,
        @Field("description") description: String?,
        @Field("price_min") price_min: String?,
        @Field("price_max") price_max: String?,
        @Field("square_footage_max") square_footage_max: String?,
        @Field("square_footage_min") square_footage_min: String?,
        @Field("lat1") lat1: Double,
        @Field("lat2") lat2: Double,
        @Field("lon1") lon1: Double,
        @Field("lon2") lon2: Double,
        @Field("zoom") zoom: Double,
        @Tag searchTag: String? = null
    ): NetResponse<List<PreconMarker>>

    /**
     * A null id_project is omitted, leaving an empty form.
     */
    @FormUrlEncoded
    @POST("api/listing/info/precon_photos")
    suspend fun getPreconPhotos(@Field("id_project") id: String?): NetResponse<HousePhotosInfo>

    /**
     * Both the list and its elements may be null. A null list sends no fields, and null elements
     * are skipped, so listOf("7", null) sends only id_project%5B%5D=7.
     */
    @FormUrlEncoded
    @POST("api/listing/preview/precon_many")
    suspend fun getPreconPreviews(
        @Field("id_project[]") ids: List<String?>?
    ): NetResponse<List<Precon>>


    /**
     * Takes only the default empty body and returns DisclaimerInfo.
     */
    @POST("api/listing/info/disclaimer_v2")
    suspend fun getDisclaimer(
        @Body empty: EmptyRequestBody = EmptyRequestBody()
    ): NetResponse<DisclaimerInfo>

    /**
     * The path has no api/ prefix but still resolves against the base URL of the Retrofit instance
     * that creates this service. Returning Response<Void> means non-2xx statuses do not throw
     * HttpException. The caller checks isSuccessful() or code(), and body() carries nothing.
     */
    @POST("collect")
    suspend fun collectUserData(@Body postHSUserData: PostHSUserData): Response<Void>

    /**
     * Extends the getNearbySold filters with sold_days, listing_type[], lot_size[],
     * building_age[], rental_yield[] and school_score[]. Here every filter is nullable and omitted
     * when null, whereas getNearbySold writes every scalar key even when empty. Null list elements
     * are skipped as well.
     */
    @POST("api/search/mapsearchv3/listing")
    @FormUrlEncoded
    suspend fun getListingSearch(
        @Field("basement[]") basement: List<String?>?,
        @Field("bathroom_min") bathroomMin: String?,
        @Field("bedroom_range[]") bedroomRange: List<String?>?,
        @Field("de_list_days") deListDays: String?,
        @Field("sold_days") soldDays: String?,
        @Field("description") description: String?,
        @Field("max_maintenance_fee") maxMaintenanceFee: String?,
        @Field("garage_min") garageMin: String?,
        @Field("house_type[]") houseTypes: List<String?>?,
        @Field("listing_days") listingDays: String?,
        @Field("list_type[]") listType: List<String?>?,
        @Field("open_house_date") openHouseDate: String?,
        @Field("price[]") price: List<String?>?,
        @Field("front_feet[]") frontFeet: List<String?>?,
        @Field("square_footage[]") squareFootage: List<String?>?,
        @Field("lat1") lat1: Double,
        @Field("lat2") lat2: Double,
        @Field("lon1") lon1: Double,
        @Field("lon2") lon2: Double,
        @Field("zoom") zoom: Double,
        @Field("listing_type[]") listingType: List<String?>?,
        @Field("lot_size[]") lotSize: List<String?>?,
        @Field("building_age[]") buildingAge: List<String?>?,
        @Field("rental_yield[]") rentalYield: List<String?>?,
        @Field("school_score[]") schoolScore: List<String?>?,
        @Tag searchTag: String? = null
    ): NetResponse<MapList>

    /**
     * Uses the same filters as getListingSearch plus page and sort_type. List elements are
     * non-null, there is no searchTag, and the result is a paged MapSearchV3List. Positional
     * callers must place page and sort_type between zoom and listing_type[].
     */
    @POST("api/search/mapsearchv3/list")
    @FormUrlEncoded
    suspend fun getMapSearchList(
        @Field("basement[]")  basement: List<String>?,
        @Field("bathroom_min") bathroomMin: String?,
        @Field("bedroom_range[]") bedroomRange: List<String>?,
        @Field("de_list_days") deListDays: String?,
        @Field("sold_days") soldDays: String?,
        @Field("description") description: String?,
        @Field("max_maintenance_fee") maxMaintenanceFee: String?,
        @Field("garage_min") garageMin: String?,
        @Field("house_type[]") houseType: List<String>?,
        @Field("listing_days") listingDays: String?,
        @Field("list_type[]") listType:List<String>?,
        @Field("open_house_date") openHouseDate: String?,
        @Field("price[]") price: List<String>?,
        @Field("front_feet[]") frontFeet: List<String>?,
        @Field("square_footage[]") squareFootage: List<String>?,
        @Field("lat1") lat1: Double,
        @Field("lat2") lat2: Double,
        @Field("lon1") lon1: Double,
        @Field("lon2") lon2: Double,
        @Field("zoom") zoom: Double,
        @Field("page") page: Int,
        @Field("sort_type") sortType: String?,
        @Field("listing_type[]") listingType: List<String>?,
        @Field("lot_size[]") lotSize: List<String>?,
        @Field("building_age[]") buildingAge: List<String>?,
        @Field("rental_yield[]") rentalYield: List<String>?,
        @Field("school_score[]") schoolScore: List<String>?
    ): NetResponse<MapSearchV3List>
}
