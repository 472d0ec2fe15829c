/*
 * Checks the rules behind the home tab one layer below the screens. It calls HomeViewModel,
 * RecommendModel, OnBoardViewModel and SearchViewModel directly and reads their LiveData. Before
 * each test the Backend is started, token t1 is mapped to an account and stored in MMKV as
 * access_token, and the province is set to ON. await idles the main looper and polls until a value
 * is non-null, giving up after ten seconds. Several tests change MMKV or a backend record partway
 * through to show that the next load follows the change.
 */
package com.garterel.android.ui.home

import backend.Backend
import com.garterel.android.model.InitApp
import com.garterel.android.model.RecommendListingType
import com.garterel.android.ui.onboard.OnBoardViewModel
import com.garterel.android.ui.recommended.RecommendModel
import com.garterel.android.ui.search.SearchViewModel
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import storage.KeyValueStore

/** The rules the home tab's jobs rest on, through the view models against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend().start()
        // Maps token t1 to the account and stores it under MMKV's access_token key, where the app
        // looks for its token.
        backend.tokens["t1"] = "alice@example.com"
        MMKV.defaultMMKV().encode("access_token", "t1")
        MMKV.defaultMMKV().encode("province", "ON")
    }

    @After
    fun stop() = backend.stop()

    /**
     * Idles the main looper and sleeps 20 ms between checks until value() is non-null or ten
     * seconds pass. On a timeout it returns null, so a caller's !! then fails the test.
     */
    private fun <T> await(value: () -> T?): T? {
        val end = System.currentTimeMillis() + 10_000
        while (value() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // Reads once more, so a value that arrived during the last sleep is still returned.
        return value()
    }

    @Test
    fun recommendationListsFollowTheProvinceAndTypeAndPage() {
        val model = HomeViewModel()
        model.loadHomeRecommendList(RecommendListingType.newlyListed, 1)
        // Page one of newly listed holds ten live listings out of a row count of 14.
        val first = await { model.recommendLiveData9.value }!!
        assertEquals(10, first.list.size)
        assertTrue(first.list.all { it.list_status.live == 1 })
        assertEquals(14, first.pagination!!.rowCount)

        model.loadHomeRecommendList(RecommendListingType.newlyListed, 2)
        // Page two must hold the remaining four; takeIf waits for the page-2 answer instead of
        // accepting the page-1 value still held in the LiveData.
        assertEquals(4, await { model.recommendLiveData9.value?.takeIf { it.pagination?.currentPage == 2 } }!!.list.size)

        model.loadHomeRecommendList(RecommendListingType.justSold, 1)
        // The just-sold list holds only sold listings.
        assertTrue(await { model.recommendLiveData1.value }!!.list.all { it.list_status.sold == 1 })

        // Switching the stored province to BC changes the next load, which yields only L2004;
        // takeIf on size 1 skips the earlier ON result.
        MMKV.defaultMMKV().encode("province", "BC")
        model.loadHomeRecommendList(RecommendListingType.justSold, 1)
        assertEquals(listOf("L2004"), await { model.recommendLiveData1.value?.takeIf { it.list.size == 1 } }!!.list.map { it.id_listing })
    }

    @Test
    fun aGuestsProvinceChoiceIsKeptByTheServerAndTheHomePageFollowsIt() {
        // Registers g1 with an empty account mapping, the guest case, and makes it the token in
        // use.
        backend.tokens["g1"] = ""
        MMKV.defaultMMKV().encode("access_token", "g1")
        val api = com.garterel.android.network.NetClient.apiService
        // Calls the API directly inside runBlocking, after which checkAccessToken reports BC as
        // the guest's province.
        kotlinx.coroutines.runBlocking { api.setProvince("BC") }
        assertEquals("BC", kotlinx.coroutines.runBlocking { api.checkAccessToken("g1") }.data!!.province)

        val home = HomeViewModel()
        home.getHomePage()
        // The home page built for the guest follows the province the server kept.
        assertEquals("British Columbia market", await { home.homePageLiveData.value }!!.chart_title)
    }

    @Test
    fun initAppIsStoredAndTheConfigListsTheProvincesSections() {
        val model = HomeViewModel()
        model.initApp()
        assertNotNull(await { model.initAppLiveData.value })
        // initApp stores its payload in KeyValueStore under init_app, and decoding it back gives
        // the provinces ON then BC.
        val stored = Gson().fromJson(KeyValueStore.getString("init_app", "key", "init_app"), InitApp::class.java)
        assertEquals(listOf("ON", "BC"), stored.provinces.map { it.id })

        MMKV.defaultMMKV().encode("province", "BC")
        model.loadHomepageConfig()
        val types = await { model.homepageConfigLiveData.value }!!.recommendList.map { it.type }
        // For BC, the home config lists sections of these types in this order.
        assertEquals(listOf(10, 87, 1, 9, 2), types)
    }

    @Test
    fun customizedPreferencesChangeRecommendForYou() {
        val home = HomeViewModel()
        home.loadHomeRecommendList(RecommendListingType.recommendForYou, 1)
        // Before any customizing, the recommend-for-you answer is flagged as using the default
        // filter.
        assertTrue(await { home.recommendLiveData10.value }!!.filter_is_default)

        val recommend = RecommendModel()
        // Saves municipality 102 and type C as the preferences.
        recommend.searchHomePageCustomize(arrayListOf(102), arrayListOf("C"), 0, 0)
        assertEquals("Your preferences have been saved", await { recommend.msgResult.value }!!.message)

        // Clearing the LiveData makes await wait for the new answer instead of returning the old
        // default one.
        home.recommendLiveData10.value = null
        home.loadHomeRecommendList(RecommendListingType.recommendForYou, 1)
        val mine = await { home.recommendLiveData10.value }!!
        assertFalse(mine.filter_is_default)
        assertEquals(listOf("L3005"), mine.list.map { it.id_listing })
    }

    @Test
    fun onboardingAreasAreSavedAndItsFlagIsCleared() {
        // Sets show_onboard on the first user record, and the home page then reports it as 1.
        val user = backend.data.getAsJsonArray("users")[0].asJsonObject
        user.addProperty("show_onboard", 1)
        val home = HomeViewModel()
        home.getHomePage()
        assertEquals(1, await { home.homePageLiveData.value }!!.show_onboard)

        val recommend = RecommendModel()
        // Saving area 103 and then clearing the flag leaves the record with show_onboard 0 and
        // municipality_id [103].
        recommend.updateArea(arrayListOf(103))
        assertNotNull(await { recommend.msgResult.value })
        val onBoard = OnBoardViewModel()
        onBoard.updateProfileShowOnBoard()
        assertNotNull(await { onBoard.profileShowResult.value })
        assertEquals(0, user.get("show_onboard").asInt)
        assertEquals(JsonArray().apply { add(103) }, user.getAsJsonObject("customize").getAsJsonArray("municipality_id"))
    }

    @Test
    fun searchNeedsThreeCharactersAndFillsEverySection() {
        val model = SearchViewModel()
        model.getSearchAddress("Ki")
        // Two characters send no search: after a wait and an idle, searchAddress is still null.
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()
        assertNull(model.searchAddress.value)

        // King fills every section: listings, one city, one community and two pre-construction
        // projects.
        model.getSearchAddress("King")
        val found = await { model.searchAddress.value }!!
        assertTrue(found.house_list.isNotEmpty())
        assertEquals("King, ON", found.city_list.single().address)
        assertEquals("King City", found.community_list.single().community_name)
        assertEquals(listOf("P501", "P502"), found.precon_list.map { it.id_project })
    }

    @Test
    fun recommendedCommunitiesAreRankedByTheChosenGoals() {
        val model = RecommendModel()
        // Ranking municipalities 101 and 103 by school puts Unionville ahead of Rosedale, drawn
        // from two cities.
        model.getRecommendv2Start(1, "6000000", "0", listOf("101", "103"), listOf("school"), listOf("D"))
        val start = await { model.recommendStart.value }!!
        assertEquals(listOf("Unionville", "Rosedale"), start.community_list.map { it.community_plus })
        assertEquals(2, start.total_city)

        // The community detail for C1012 is Rosedale, with listings L3002 and L1002 in any order.
        model.getRecommendv2Community(1, "6000000", "0", "C1012", "D", listOf("D"), listOf("101"), listOf("school"))
        val community = await { model.recommendv2Community.value }!!
        assertEquals("Rosedale", community.community.community_name)
        assertEquals(setOf("L3002", "L1002"), community.house_list.map { it.id_listing }.toSet())
    }
}
