/*
 * Tests the Market tab's WebView page and its JavaScript bridges inside MainActivity. start
 * selects the tab through the bottom navigation and waits for the web view's first load, so every
 * test begins with the page loaded and the bridge registered. stop clears HSApp.secret and stops
 * the Backend once it is quiet. Tests call the bridge methods directly, as the page would, idle
 * the main looper so that posted work runs, and then read the loaded URL, evaluated JavaScript,
 * started activities or child fragments.
 */
package com.garterel.android.ui.market

import android.content.Intent
import backend.Backend
import com.garterel.android.HSApp
import com.garterel.android.R
import com.garterel.android.model.Secret
import com.garterel.android.testkit.stopWhenQuiet
import com.garterel.android.testkit.tappedLink
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.testkit.waitUntil
import com.garterel.android.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tencent.mmkv.MMKV
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
class MarketTabTest {
    private lateinit var backend: Backend
    /**
     * Taken from the main activity's fragments after the tab is selected, and shared by every
     * test.
     */
    private lateinit var market: MarketFragment

    @Before
    fun start() {
        backend = Backend().start()
        // the main screen's bottom item, as the user taps it; the tab builds its page once shown
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Setting selectedItemId goes through the same selection path as a tap on the item.
        main.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_market
        market = main.supportFragmentManager.fragments.filterIsInstance<MarketFragment>().first()
        waitUntil { market.webView?.let { shadowOf(it).lastLoadedUrl } != null }
    }

    @After
    fun stop() {
        // secret is global on HSApp, so it is cleared to keep one test's key out of the next.
        HSApp.secret = null
        backend.stopWhenQuiet()
    }

    private fun page(): ShadowWebView = shadowOf(market.webView!!)
    /**
     * The object registered under the name "bridge", cast to MarketFragment.BridgeWebInterface.
     */
    private fun bridge() = page().getJavascriptInterface("bridge") as MarketFragment.BridgeWebInterface

    @Test
    fun marketTabLoadsItsPageWithTheBridge() {
        // The first load carries empty municipality, community, house_type and ign, and
        // from=tabbar.
        assertEquals(
            "https://garterel.com/h5/en/market?municipality=&community=&house_type=&ign=&from=tabbar",
            page().lastLoadedUrl
        )
        // The web view must be the first child of the container.
        assertTrue(market.binding.webviewContainer.getChildAt(0) === market.webView)
        assertTrue(page().getJavascriptInterface("AnalyticsWebInterface") is MarketFragment.AnalyticsWebInterface)
        assertEquals("com.garterel.android", JSONObject(bridge().getMeta()).getString("applicationId"))

        // pulling down reloads the page
        market.binding.refreshLayout.autoRefresh()
        // Three seconds of looper time let the refresh run; the reload adds a t= parameter after
        // from=tabbar.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(page().lastLoadedUrl.contains("&from=tabbar&t="))
    }

    /** What the Market tab's bridge does itself; the calls it shares with the web pages' bridge are in WebBridgeTest. */
    @Test
    fun marketBridgeDoesItsNativePart() {
        // An unencrypted secret valid for one more hour, so its key can appear in the callback.
        HSApp.secret = Secret(isEncrypted = 0, secretKey = "k-9", expiredAt = System.currentTimeMillis() / 1000 + 3600)
        bridge().getSecretKey("{}")
        ShadowLooper.idleMainLooper()
        // The answer goes back to the page as a call to callbackGetSecretKey, with the key in its
        // JSON.
        assertTrue(page().lastEvaluatedJavascript.startsWith("javascript:callbackGetSecretKey({\"secret_key\":\"k-9\""))

        bridge().showCurrentRoute("{\"name\":\"Market\",\"path\":\"/m\",\"title\":\"Toronto\"}")
        ShadowLooper.idleMainLooper()
        // The title field of the route JSON becomes the tab's title text.
        assertEquals("Toronto", market.binding.titleText.text.toString())
    }

    @Test
    fun signedOutTheTabsPageGetsAnEmptyToken() {
        // With no stored token, the initial parameters carry access_token as an empty string.
        assertNull(MMKV.defaultMMKV().decodeString("access_token"))
        val params = JSONObject(bridge().requireInitialParameters(""))
        assertEquals("", params.getString("access_token"))
    }

    @Test
    fun aPushedLinkMarkedToOpenOutsideKeepsItsQuery() {
        val main = market.requireActivity()
        // Drains the activities started so far, so the nextStartedActivity read below is the one
        // this push starts.
        while (shadowOf(main).nextStartedActivity != null) Unit
        bridge().pushToWebView("https://homes.example/h5/en/trend/1?openHsNativeType=3&municipality=101&from=market")
        ShadowLooper.idleMainLooper()
        val opened = shadowOf(main).nextStartedActivity!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // With openHsNativeType=3 the link opens in an outside viewer, and only that parameter is
        // removed from the query.
        assertEquals("https://homes.example/h5/en/trend/1?municipality=101&from=market", opened.dataString)
    }

    @Test
    fun aTappedLinkToAnotherSiteOpensOutsideTheApp() {
        val main = market.requireActivity()
        while (shadowOf(main).nextStartedActivity != null) Unit
        val client = page().webViewClient
        // A link to another host is taken over by the client, which returns true and starts an
        // ACTION_VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(market.webView!!, tappedLink("https://news.example/story/7")))
        val opened = shadowOf(main).nextStartedActivity!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://news.example/story/7", opened.dataString)

        // a link within the market site stays in the tab
        assertFalse(client.shouldOverrideUrlLoading(market.webView!!, tappedLink("https://garterel.com/h5/en/trend/1")))
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun aPageAskingForSignInTwiceGetsOneLoginDialog() {
        bridge().callNativeSignin("{\"reLogin\":true}")
        ShadowLooper.idleMainLooper()
        // the first dialog is open when the page asks again
        bridge().callNativeSignin("{\"reLogin\":true}")
        ShadowLooper.idleMainLooper()
        // Two sign-in requests leave a single LoginFragment in the child fragment manager.
        assertEquals(1, market.childFragmentManager.fragments.filterIsInstance<LoginFragment>().size)
    }
}
