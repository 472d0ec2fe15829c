package com.garterel.android.ui.watched

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.garterel.android.R
import com.garterel.android.ui.watcharea.WatchedAreaActivity
import com.garterel.android.ui.watcharea.WatchedAreaInputDialog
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
import org.robolectric.RuntimeEnvironment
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

    private fun rows(list: RecyclerView) = list.adapter!!.itemCount

    @Test
    fun watchedTabShowsItsSixSubTabs() {
        // the bottom bar's Watched item, as the user taps it
        val main = Robolectric.buildActivity(com.garterel.android.ui.main.MainActivity::class.java).setup().get()
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.nav_view)!!
            .selectedItemId = R.id.navigation_watched
        val shown = { main.supportFragmentManager.fragments.filterIsInstance<WatchedFragment3>().firstOrNull { it.isResumed && it.userVisibleHint } }
        waitUntil { shown()?.view != null && shown()!!.binding.tabMainViewPager.adapter != null }
        val fragment = shown()!!
        assertEquals(6, fragment.binding.tabMainViewPager.adapter!!.count)
        fragment.binding.tabMainViewPager.currentItem = 5
        assertEquals(5, fragment.binding.tabMainViewPager.currentItem)
    }

    @Test
    fun ownWatchlistShowsItsListingsAndTheSoldToggleFiltersThem() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WatchedListingActivity::class.java)
            .putExtra("id_user_watchlist", "wl-alice-default").putExtra("is_watch_list", true)
        val activity = Robolectric.buildActivity(WatchedListingActivity::class.java, intent).setup().get()
        waitUntil { activity.houseList.size == 2 }
        assertEquals(listOf("L1004", "L1002"), activity.houseList.map { it.id_listing })
        assertEquals("2 listings", activity.binding.tvListingsCount.text.toString())

        activity.binding.saleTab.performClick() // "For Sale" off: only sold and de-listed remain
        waitUntil { activity.houseList.isEmpty() }
        assertTrue(activity.houseList.isEmpty())
    }

    @Test
    fun sharedWatchlistCanBeFollowed() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WatchedListingActivity::class.java)
            .putExtra("id_user_watchlist", "wl-shared-1").putExtra("is_watch_list", false)
        val activity = Robolectric.buildActivity(WatchedListingActivity::class.java, intent).setup().get()
        waitUntil { activity.binding.tvFollow.visibility == View.VISIBLE }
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
