/*
 * Runs the home tab's user journeys end to end under Robolectric. Each test signs in through
 * HomeScreens.signIn, opens home with openHome, then clicks through into the screens the app
 * starts. HomeScreens supplies the shared steps: waitUntil polls while loads finish, opened
 * returns the started activity, started returns its Intent, and itemCount and clickChild reach
 * into RecyclerViews. Where a row must exist as a view before it can be clicked, the test measures
 * and lays out the list itself. A new Backend is started before each test and stopped after it,
 * and several tests read or change the signed-in user's JSON record directly.
 */
package com.garterel.android.ui.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.garterel.android.R
import com.garterel.android.model.HouseDetail
import com.garterel.android.ui.home.HomeScreens.clickChild
import com.garterel.android.ui.home.HomeScreens.itemCount
import com.garterel.android.ui.home.HomeScreens.openHome
import com.garterel.android.ui.home.HomeScreens.opened
import com.garterel.android.ui.home.HomeScreens.signIn
import com.garterel.android.ui.home.HomeScreens.waitUntil
import com.garterel.android.ui.main.PersonalizeListingsActivity
import com.garterel.android.ui.onboard.OnBoardActivity
import com.garterel.android.ui.onboard.OnBoardFilterActivity
import com.garterel.android.ui.recommended.RecommendedCommunityActivity
import com.garterel.android.ui.recommended.RecommendedCommunityListActivity
import com.garterel.android.ui.recommended.RecommendedStartActivity
import com.garterel.android.ui.search.SearchActivity
import com.garterel.android.ui.webview.WebViewActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The home tab's jobs, each through the screens as the app opens them, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend().start()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun homeDashboardLoadsAndItsTilesOpenTheirScreens() {
        signIn(backend)
        // Only the second value from openHome, the home screen, is needed here.
        val (_, home) = openHome()
        val b = home.binding
        // Wait both for that view to show and for the chart to receive data, so the checks below
        // read a fully loaded dashboard.
        waitUntil { b.P.visibility == View.VISIBLE && b.combinedChart.data != null }
        assertEquals(View.VISIBLE, b.L.visibility)
        // Three banners come back from the backend.
        assertEquals(3, b.bannerView.adapter.realCount)
        // the first banner, Toronto's market news, opens Toronto's market page
        val banners = b.bannerView.viewPager2.getChildAt(0) as RecyclerView
        // A RecyclerView creates row views only during layout, so the banner list is given a 1080
        // by 400 size before a holder can be looked up.
        banners.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        banners.layout(0, 0, 1080, 400)
        // Click the holder at the pager's current item, which is the first banner.
        banners.findViewHolderForAdapterPosition(b.bannerView.viewPager2.currentItem)!!.itemView.performClick()
        assertTrue(HomeScreens.started(WebViewActivity::class.java).getStringExtra("web_view_url")!!.contains("/market?municipality=101&"))
        assertEquals("Ontario market", b.chartTitle.text.toString())
        // The line series has six points, and the combined data holds twelve entries in total.
        assertEquals(6, b.combinedChart.data.lineData.getDataSetByIndex(0).entryCount)
        // the chart draws the bars and the line, not its "No chart data available."
        assertEquals(12, b.combinedChart.data.entryCount)
        assertEquals(3, itemCount(b.P))
        // This list counts one row more than its ten listings, which is why one is subtracted.
        assertEquals(10, itemCount(b.X) - 1)
        assertEquals(View.VISIBLE, b.C0.visibility)

        // Each click below must start the activity named next, and the last one opens
        // ListingActivity with listing type 9.
        b.k.performClick()
        opened(SearchActivity::class.java)
        b.H.performClick()
        opened(RecommendedStartActivity::class.java)
        b.O.performClick()
        opened(PersonalizeListingsActivity::class.java)
        b.C0.performClick()
        assertEquals(9, opened(ListingActivity::class.java).listingType)
    }

    @Test
    fun provinceChooserStoresTheProvinceTellsTheServerAndReloadsHome() {
        val user = signIn(backend)
        val (_, home) = openHome()
        home.binding.A.performClick()
        // The click shows a LocationChooseDialog, and its list must load two provinces before a
        // row can be clicked.
        val dialog = ShadowDialog.getLatestDialog() as LocationChooseDialog
        val rv = dialog.findViewById<RecyclerView>(R.id.rv)
        waitUntil { itemCount(rv) == 2 }
        // Clicking the ll view of row 1 chooses the second province, BC.
        clickChild(rv, 1, R.id.ll)

        // The choice is written to MMKV at once, while the server update and the home reload
        // arrive later, hence the wait on the chart title.
        assertEquals("BC", MMKV.defaultMMKV().decodeString("province"))
        waitUntil { home.binding.chartTitle.text.toString() == "British Columbia market" }
        // The server's stored province is read straight off the record that signIn returned.
        assertEquals("BC", user.get("province").asString)
        assertEquals("British Columbia", home.binding.p0.text.toString())
        assertEquals("British Columbia market", home.binding.chartTitle.text.toString())
    }

    @Test
    fun seeMoreListPagesAndMasksListingsMarkedNotInterested() {
        signIn(backend)
        val (_, home) = openHome()
        home.binding.C0.performClick()
        val newly = opened(ListingActivity::class.java)
        val rv = newly.findViewById<RecyclerView>(R.id.rv)!!
        // The first page holds ten listings.
        waitUntil { newly.adapter.data.size == 10 }
        // Laying the list out tall enough to show every row reaches its end, after which the list
        // grows to 14: the ten from page one plus four more.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, 20000)
        waitUntil { newly.adapter.data.size == 14 }
        assertEquals(14, newly.adapter.data.size)
        // L1002 appears among the newly listed homes, so its absence from the other list below
        // comes from the not-interested mark, not from missing data.
        assertTrue(newly.adapter.data.any { it.id_listing == "L1002" })
        // a card opens its listing
        clickChild(rv, 0, R.id.rl)
        val listing = org.robolectric.Shadows.shadowOf(newly).nextStartedActivity
        // The card starts an activity whose URL names the listing's id.
        assertTrue(listing.getStringExtra("web_view_url")!!.contains(newly.adapter.data[0].id_listing))

        home.binding.D0.performClick()
        val forYou = opened(ListingActivity::class.java)
        waitUntil { forYou.normalAdapter.data.isNotEmpty() }
        val shown = forYou.normalAdapter.data.map { (it as HouseDetail).id_listing }
        assertFalse("L1002 is marked not interested", shown.contains("L1002"))
    }

    @Test
    fun searchNeedsThreeCharactersShowsSectionsKeepsHistoryAndOpensACityOnTheMap() {
        signIn(backend)
        val (_, home) = openHome()
        home.binding.k.performClick()
        val search = opened(SearchActivity::class.java)
        val s = search.searchBinding
        // Two characters are below the three-character minimum.
        s.etSearchTerm.setText("Ki")
        // The real sleep and the 400 ms main-looper idle let any delayed search fire before the
        // check that no address_v2/suggest request was made.
        Thread.sleep(400)
        org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(View.VISIBLE, s.rlEmpty.visibility)
        assertTrue(backend.requests.none { it.endsWith("address_v2/suggest") })

        // With four characters the search runs and fills its sections.
        s.etSearchTerm.setText("King")
        // Empty sections count their empty view as a row, so wait on and check the rows' data.
        fun rows(list: RecyclerView) = (list.adapter as BaseQuickAdapter<*, *>).data.size
        waitUntil { rows(s.rvOpenInMap) > 0 }
        assertEquals(View.GONE, s.rlEmpty.visibility)
        assertTrue(rows(s.rvListings) > 0)
        // One community and one pre-construction project match this term.
        assertEquals(1, rows(s.rvCommunity))
        assertEquals(1, rows(s.rvPreconstruction))
        assertEquals(View.VISIBLE, s.showMoreButton.visibility)

        clickChild(s.rvOpenInMap, 0, R.id.ll)
        // The first open-in-map row starts MapActivity centred at latitude 43.9282, checked to
        // within 0.001.
        val map = HomeScreens.started(com.garterel.android.ui.map.MapActivity::class.java)
        assertEquals(43.9282, map.getDoubleExtra("marker_center_lat", 0.0), 0.001)
        // The term is saved in the MMKV search history.
        assertTrue(MMKV.defaultMMKV().decodeString("search_list")!!.contains("King"))

        home.binding.k.performClick()
        val again = opened(SearchActivity::class.java)
        // Reopening search shows the saved history, and the clear link in the history header
        // empties both the list and the stored key.
        assertEquals(listOf("King"), again.searchHistory)
        again.searchHistoryAdapter.headerLayout!!.findViewById<TextView>(R.id.tv_clear_search).performClick()
        assertTrue(again.searchHistory.isEmpty())
        assertEquals(null, MMKV.defaultMMKV().decodeString("search_list"))
    }

    @Test
    fun personalizedListingsAreSavedAndChangeRecommendForYou() {
        val user = signIn(backend)
        val (_, home) = openHome()
        home.binding.O.performClick()
        val personalize = opened(PersonalizeListingsActivity::class.java)
        waitUntil { personalize.adapter.data.isNotEmpty() }
        val rows = personalize.binding.rv
        // Select all in row 1 and set the label selection before saving.
        clickChild(rows, 1, R.id.tv_select_all)
        personalize.binding.labels.setSelects(3)
        personalize.binding.tvSave.performClick()
        waitUntil { personalize.isFinishing }

        // The app's toasts carry their text in a styled view.
        val toast = ShadowToast.getLatestToast()!!.view!!
        assertEquals("Your preferences have been saved", ((toast as? TextView) ?: toast.findViewById(android.R.id.message)).text.toString())
        // The saved customize object lists municipality 102 first.
        assertEquals(102, user.getAsJsonObject("customize").getAsJsonArray("municipality_id")[0].asInt)
        // The home picks up the preferences when it is opened again.
        val (_, again) = openHome()
        // Reads the recommend-for-you ids from a newly opened home; the adapter may not be set
        // yet, so the cast is nullable.
        val forYou = { (again.binding.Y.adapter as? BaseQuickAdapter<*, *>)?.data?.map { (it as HouseDetail).id_listing } }
        // Only L3005 matches the saved preferences.
        waitUntil { forYou() == listOf("L3005") }
        assertEquals(listOf("L3005"), forYou())
    }

    @Test
    fun onboardingPicksProvinceAndAreasAndClearsTheProfileFlag() {
        val user = signIn(backend)
        // Setting show_onboard on the server record makes opening home start OnBoardActivity.
        user.addProperty("show_onboard", 1)
        openHome()
        val onBoard = opened(OnBoardActivity::class.java)
        val provinces = onBoard.findViewById<RecyclerView>(R.id.rv)!!
        waitUntil { itemCount(provinces) == 2 }
        // Pick the first province, then select all areas in the third row of the next screen.
        clickChild(provinces, 0, R.id.ll)
        val areas = opened(OnBoardFilterActivity::class.java)
        val rv = areas.findViewById<RecyclerView>(R.id.rv)!!
        waitUntil { itemCount(rv) > 0 }
        clickChild(rv, 2, R.id.tv_select_all)
        areas.findViewById<View>(R.id.tv_next)!!.performClick()
        waitUntil { areas.isFinishing }

        // Finishing onboarding clears the flag to 0 and saves areas that include 103, 105 and 106.
        assertEquals(0, user.get("show_onboard").asInt)
        assertTrue(user.getAsJsonObject("customize").getAsJsonArray("municipality_id").map { it.asInt }.containsAll(listOf(103, 105, 106)))
    }

    @Test
    fun recommendedCommunitiesFilterStartRankAndOpenADetail() {
        signIn(backend)
        val (_, home) = openHome()
        home.binding.H.performClick()
        val start = opened(RecommendedStartActivity::class.java)
        // Wait for the filter options to load before selecting any.
        waitUntil { start.filterAdapter.data.isNotEmpty() }
        clickChild(start.binding.rv, 0, R.id.tv_select_all)
        start.binding.tvSelectAllPropertyType.performClick()
        start.binding.labelsInvestmentRequirement.setSelects(2)
        start.binding.tvStart.performClick()

        val list = opened(RecommendedCommunityListActivity::class.java)
        waitUntil { list.adapter.data.isNotEmpty() }
        // The summary counts 1 city and 5 communities searched, and the top-ranked community is
        // Rosedale.
        assertTrue(list.binding.tvSummary.text.toString().startsWith("Searched 1 cities, 5 communities"))
        assertEquals("Rosedale", (list.adapter.data[0] as com.garterel.android.model.RecommendStartItem).community_plus)
        // Clicking the top row opens its detail screen, which must name the same community.
        clickChild(list.binding.rv, 0, R.id.ll)

        val detail = opened(RecommendedCommunityActivity::class.java)
        waitUntil { detail.binding.tvListingsSize.text.isNotEmpty() && itemCount(detail.binding.rv) > 0 }
        assertEquals("Rosedale", detail.binding.tvCommunityName.text.toString())
    }
}
