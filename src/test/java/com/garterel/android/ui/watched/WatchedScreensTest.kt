package com.garterel.android.ui.watched

import android.view.View
import android.widget.TextView
import backend.Backend
import com.garterel.android.R
import com.garterel.android.testkit.awaitScreen
import com.garterel.android.ui.account.confirmLatestAlert
import com.garterel.android.ui.home.HomeScreens.clickChild
import com.garterel.android.ui.main.MainActivity
import com.garterel.android.ui.watcharea.WatchedAreaActivity
import com.garterel.android.ui.watcharea.WatchedAreaInputDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonArray
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.geometry.LatLng
import com.garterel.android.ui.map.idleUntil
import com.garterel.android.ui.map.tapMap
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WatchedScreensTest {
    private lateinit var backend: Backend

    @Before
    fun signIn() {
        backend = Backend().start()
        backend.tokens["tok"] = "alice@example.com"
        MMKV.defaultMMKV().encode("access_token", "tok")
        MMKV.defaultMMKV().encode("login_name", "alice@example.com")
    }

    @After
    fun stop() = backend.stop()

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** The main screen with the Watched tab chosen in the bottom bar, once the tab has built its sub-tabs. */
    private fun openWatchedTab(): Pair<MainActivity, WatchedFragment3> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_watched
        val shown = { main.supportFragmentManager.fragments.filterIsInstance<WatchedFragment3>().firstOrNull { it.isResumed && it.userVisibleHint } }
        waitUntil { shown()?.view != null && shown()!!.binding.tabMainViewPager.adapter != null }
        return main to shown()!!
    }

    /** The watchlist [id] opened as the user opens it: its row in the Watched tab's Listings sub-tab. */
    private fun openWatchlist(id: String): WatchedListingActivity {
        val (main, tab) = openWatchedTab()
        val lists = { tab.childFragmentManager.fragments.filterIsInstance<WatchedFragment2>().firstOrNull() }
        waitUntil { lists()?.items?.any { it.id == id } == true }
        val fragment = lists()!!
        clickChild(fragment.binding.recyclerView, fragment.items.indexOfFirst { it.id == id }, R.id.ll_root)
        val intent = awaitScreen(main)!!
        assertEquals(WatchedListingActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(WatchedListingActivity::class.java, intent).setup().get()
    }

    @Test
    fun watchedTabShowsItsSixSubTabs() {
        val (_, fragment) = openWatchedTab()
        assertEquals(6, fragment.binding.tabMainViewPager.adapter!!.count)
        fragment.binding.tabMainViewPager.currentItem = 5
        assertEquals(5, fragment.binding.tabMainViewPager.currentItem)
    }

    @Test
    fun ownWatchlistShowsItsListingsAndTheSoldToggleFiltersThem() {
        val activity = openWatchlist("wl-alice-default")
        waitUntil { activity.houseList.size == 2 }
        assertEquals(listOf("L1004", "L1002"), activity.houseList.map { it.id_listing })
        assertEquals("2 listings", activity.binding.tvListingsCount.text.toString())

        activity.binding.saleTab.performClick() // "For Sale" off: only sold and de-listed remain
        waitUntil { activity.houseList.isEmpty() }
        assertTrue(activity.houseList.isEmpty())
    }

    @Test
    fun sharedWatchlistCanBeFollowed() {
        // The Watched tab lists the shared watchlists the user follows; she leaves one and takes it up again.
        backend.data.getAsJsonArray("users").map { it.asJsonObject }.first { it.get("email").asString == "alice@example.com" }
            .add("subscribed_watchlists", JsonArray().apply { add("wl-shared-1") })
        val activity = openWatchlist("wl-shared-1")
        waitUntil { activity.binding.tvFollow.text.toString() == "UnFollow" }
        activity.binding.tvFollow.performClick()
        confirmLatestAlert()
        waitUntil { activity.binding.tvFollow.text.toString() == "Follow" }
        assertEquals("Follow", activity.binding.tvFollow.text.toString())

        activity.binding.tvFollow.performClick()
        waitUntil { activity.binding.tvFollow.text.toString() == "UnFollow" }
        assertEquals("UnFollow", activity.binding.tvFollow.text.toString())
    }

    @Test
    fun drawingAnAreaAndNamingItSavesIt() {
        // the area screen opens where the map was last (downtown Toronto), close enough to tap corners apart
        MMKV.defaultMMKV().encode("last_lat", 43.65)
        MMKV.defaultMMKV().encode("last_lon", -79.375)
        MMKV.defaultMMKV().encode("last_zoom", 11.0)
        val activity = Robolectric.buildActivity(WatchedAreaActivity::class.java).setup().visible().get()
        // the screen starts taking taps 200 ms after it has placed the camera
        idleUntil { activity.annotationManager != null }
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        listOf(LatLng(43.60, -79.42), LatLng(43.70, -79.42), LatLng(43.70, -79.33))
            .forEach { tapMap(activity.binding.mapView, activity.mapLibreMap, it) }
        val corners = activity.polygonLayers.values.first().first.values.toList()
        assertEquals(3, corners.size)
        assertEquals(-79.33, corners[2].longitude, 1e-3)
        activity.binding.tvDone.performClick()
        ShadowLooper.idleMainLooper()
        val dialogs = { activity.supportFragmentManager.fragments.filterIsInstance<WatchedAreaInputDialog>() }
        waitUntil { dialogs().isNotEmpty() }
        val dialog = dialogs().first()
        dialog.requireView().findViewById<TextView>(R.id.et_area_name).text = "Downtown"
        dialog.requireView().findViewById<View>(R.id.tv_save).performClick()
        waitUntil { backend.requests.contains("api/user/watch_polygon/save") }
        assertTrue(backend.requests.contains("api/user/watch_polygon/save"))
    }
}
