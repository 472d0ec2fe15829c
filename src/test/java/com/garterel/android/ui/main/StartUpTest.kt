/*
 * Robolectric tests of how the app starts and routes people: the splash getting a guest token or
 * passing on a link, and MainActivity routing link and push payloads. It also covers the bottom
 * navigation, leaving on a double back press, and the notifications the messaging service posts.
 * Each test starts its own backend. The tests look at intents that were started rather than at
 * real screens, and some of them create the started screen afterwards. The helper waitUntil here
 * does not assert, so each test checks its own outcome afterwards.
 */
package com.garterel.android.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.widget.TextView
import android.app.NotificationManager
import androidx.viewpager.widget.ViewPager
import backend.Backend
import com.garterel.android.R
import com.garterel.android.service.MessagingService
import com.garterel.android.ui.map.MapActivity
import com.garterel.android.ui.splash.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    private lateinit var backend: Backend

    @Before
    fun startBackend() {
        backend = Backend().start()
    }

    @After
    fun stopBackend() = backend.stop()

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            // Moves the looper clock on by 50 ms on each pass, so delayed posts run as well as
            // immediate ones. The loop gives up after 10 s.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun splashFetchesAGuestTokenThenOpensTheMainScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { MMKV.defaultMMKV().decodeString("access_token") != null }
        // The stored token must be one that the backend issued.
        assertTrue(backend.tokens.containsKey(MMKV.defaultMMKV().decodeString("access_token")))
        // Moves the looper clock on by 1.1 s, so posts delayed by up to that much run before the
        // started screen is read.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun splashLaunchedByALinkPassesItOn() {
        // A stored token means the splash does not have to fetch one, so a 10 ms idle is enough.
        MMKV.defaultMMKV().encode("access_token", "t0")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://homes.example/h5/en/listing/L1001/x"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        // The splash wraps the link in a "data" bundle of type "applinks" and keeps the URI
        // unchanged.
        val data = shadowOf(splash).nextStartedActivity.getBundleExtra("data")!!
        assertEquals("applinks", data.getString("type"))
        assertEquals("https://homes.example/h5/en/listing/L1001/x", data.getString("uri"))
    }

    @Test
    fun bottomItemsOpenTheirPagesAndBackTwiceLeaves() {
        // The local push token must reach the backend once the main screen has started.
        FirebaseMessaging.setLocalToken("push-1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = main.findViewById<ViewPager>(R.id.vp)!!
        val bar = main.findViewById<BottomNavigationView>(R.id.nav_view)!!
        assertEquals(0, pager.currentItem)
        // Menu items map to pager pages: watched 2, market 3, account 4.
        bar.selectedItemId = R.id.navigation_watched
        assertEquals(2, pager.currentItem)
        bar.selectedItemId = R.id.navigation_market
        assertEquals(3, pager.currentItem)
        bar.selectedItemId = R.id.navigation_account
        assertEquals(4, pager.currentItem)

        waitUntil { backend.pushTokens.containsValue("push-1") && backend.requests.contains("api/listing/info/disclaimer_v2") }
        assertTrue(backend.pushTokens.containsValue("push-1"))

        // Sends both the key down and the key up, then idles, so the back handling and its toast
        // run.
        val pressBack = {
            main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            ShadowLooper.idleMainLooper()
        }
        pressBack()
        // Reads each toast's text from the message view inside the toast's view.
        val toasts = shadowOf(RuntimeEnvironment.getApplication()).shownToasts.map { it.view!!.findViewById<TextView>(android.R.id.message)!!.text.toString() }
        assertTrue(toasts.contains(main.getString(R.string.back_tip)))
        assertTrue(!main.isFinishing)
        pressBack()
        // A second press may either finish the activity or start the home screen, and both count
        // as leaving.
        assertTrue(main.isFinishing || shadowOf(main).nextStartedActivity?.hasCategory(Intent.CATEGORY_HOME) == true)
    }

    @Test
    fun siteLinkIsTransformedAndRoutedToTheListing() {
        val data = Bundle().apply {
            putString("type", "applinks")
            putString("uri", "https://homes.example/h5/en/listing/L1001/88-harbour-st")
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("data", data)).setup().get()
        var opened: Intent? = null
        waitUntil { opened = shadowOf(main).nextStartedActivity; opened?.getStringExtra("web_view_url") != null }
        // The link goes to the URL transform endpoint before the listing page opens.
        assertTrue(backend.requests.contains("api/init/app/url_transform"))
        assertTrue(opened!!.getStringExtra("web_view_url")!!.contains("/listing/L1001"))
    }

    @Test
    fun siteLinksOpenTheScreenTheirPathNamesWithTheirQueryElseThePage() {
        // Keeps the controller so that newIntent can deliver links later.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Drains the intents started during start-up, so follow sees only the one its link causes.
        while (nextStarted() != null) Unit
        fun follow(link: String): Intent {
            main.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            var opened: Intent? = null
            waitUntil { opened = nextStarted(); opened != null }
            return opened!!
        }
        val map = follow("https://homes.example/h5/en/map?lat=49.2827&lon=-123.1207&zoom=13&map_type[]=sold&municipality=201")
        assertEquals(MapActivity::class.java.name, map.component!!.className)
        // map_type[] becomes a string list extra and municipality becomes municipality_id. The
        // coordinates and the zoom are saved to MMKV as last_lat, last_lon and last_zoom.
        assertEquals(arrayListOf("sold"), map.getStringArrayListExtra("map_type"))
        assertEquals("201", map.getStringExtra("municipality_id"))
        assertEquals(49.2827, MMKV.defaultMMKV().decodeDouble("last_lat"), 1e-9)
        assertEquals(-123.1207, MMKV.defaultMMKV().decodeDouble("last_lon"), 1e-9)
        assertEquals(13.0, MMKV.defaultMMKV().decodeDouble("last_zoom"), 1e-9)

        val page = follow("https://homes.example/h5/en/blog/offer-tips")
        // A path that names no screen opens as a page with its URL unchanged.
        assertEquals("https://homes.example/h5/en/blog/offer-tips", page.getStringExtra("web_view_url"))
    }

    @Test
    fun pushTapWithAListingOpensIt() {
        val data = Bundle().apply {
            putString("type", "msg")
            putString("id_listing", "L1002")
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("data", data)).setup().get()
        // A push payload with a listing is handled with only immediate posts run.
        ShadowLooper.idleMainLooper()
        val opened = shadowOf(main).nextStartedActivity
        assertTrue(opened.getStringExtra("web_view_url")!!.contains("/listing/L1002"))
    }

    @Test
    fun pushMessageWithANotificationPostsOneThatOpensTheMainScreen() {
        val message = Bundle().apply {
            putString("gcm.notification.title", "Price change")
            putString("gcm.notification.body", "88 Harbour St dropped")
            putString("id_listing", "L1001")
        }
        // delivered as the platform delivers it: the service started with the messaging event
        val event = Intent("com.google.firebase.MESSAGING_EVENT").putExtras(message)
        // The service is created, then sent a start command with start id 1; the second message
        // uses id 2.
        val service = Robolectric.buildService(MessagingService::class.java, event).create().startCommand(0, 1)
        // a second message while the first is still shown: each tap opens its own listing
        message.putString("id_listing", "L1002")
        service.withIntent(Intent("com.google.firebase.MESSAGING_EVENT").putExtras(message)).startCommand(0, 2)
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val taps = shadowOf(manager).allNotifications.map { shadowOf(it.contentIntent).savedIntent }
        // Sorted, so the order in which the notifications are listed does not matter; each tap
        // must still carry its own listing.
        assertEquals(listOf("L1001", "L1002"), taps.map { it.getBundleExtra("data")!!.getString("id_listing") }.sorted())
        val tap = taps.first()
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals("msg", tap.getBundleExtra("data")!!.getString("type"))
    }
}
