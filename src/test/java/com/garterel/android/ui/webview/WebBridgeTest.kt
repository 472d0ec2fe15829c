/*
 * Calls the JavaScript bridge of WebViewActivity directly, as page script would, and checks the
 * outcome three ways: the screen the activity starts next (nextScreen), the last script evaluated
 * back into the WebView (lastEvaluatedJavascript), and the requests and user record on the
 * in-process Backend. Every test starts on listing L1001's page, signed in as alice. HSApp.secret,
 * HSApp.hybridUser, MMKV and AnalyticsTracker are process-wide, so tests that set them reset them
 * in finally blocks or in stop.
 */
package com.garterel.android.ui.webview

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Vibrator
import android.webkit.WebView
import backend.Backend
import com.garterel.android.HSApp
import com.garterel.android.model.Secret
import com.garterel.android.testkit.stopWhenQuiet
import com.garterel.android.testkit.tappedLink
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.map.MapActivity
import com.garterel.android.utils.AnalyticsTracker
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WebBridgeTest {
    private lateinit var backend: Backend
    private lateinit var page: WebViewActivity

    @Before
    fun start() {
        backend = Backend().start()
        signInAlice(backend)
        page = openPage("https://homes.example/h5/en/listing/L1001/x")
    }

    @After
    fun stop() {
        // HSApp.secret is a process-wide field, cleared so that a key set by one test does not
        // reach the next.
        HSApp.secret = null
        backend.stopWhenQuiet()
    }

    /**
     * Class name of the next started screen; it throws if nothing was started.
     */
    private fun screen() = page.nextScreen()!!.component!!.className

    @Test
    fun metaTokenSecretAndInitialParameters() {
        // An unencrypted key that expires an hour from now. expiredAt is in seconds, computed as
        // current millis / 1000 + 3600.
        HSApp.secret = Secret(isEncrypted = 0, secretKey = "k-123", expiredAt = System.currentTimeMillis() / 1000 + 3600)
        MMKV.defaultMMKV().encode("province", "BC")
        HSApp.hybridUser = "{\"name\":\"Alice Chen\"}"
        try {
            val meta = JSONObject(page.bridge().getMeta())
            assertEquals("com.nestview.android", meta.getString("applicationId"))
            assertEquals("7.38.0", meta.getString("version"))

            // The page receives the token, the sign-in flag, the province from MMKV, the user from
            // hybridUser and the secret, all in one object.
            val params = JSONObject(page.bridge().requireInitialParameters(""))
            assertEquals("t-alice", params.getString("access_token"))
            assertEquals(1, params.getInt("is_sign_in"))
            assertEquals("BC", params.getString("province"))
            assertEquals("Alice Chen", params.getJSONObject("user").getString("name"))
            assertEquals("k-123", params.getJSONObject("secret").getString("secret_key"))

            // Without refreshDirectly, the stored key is handed straight back to the page through
            // callbackGetSecretKey.
            page.bridge().getSecretKey("{\"refreshDirectly\":false}")
            assertTrue(page.page().lastEvaluatedJavascript.startsWith("javascript:callbackGetSecretKey({\"secret_key\":\"k-123\""))

            // asked to refresh, the page gets the server's new key
            page.bridge().getSecretKey("{\"refreshDirectly\":true}")
            // The first wait sees the refresh request and the swapped key. The second sees the new
            // key reach the page, which can happen later.
            waitFor { backend.requests.contains("api/init/accesstoken/refresh") && HSApp.secret?.secretKey != "k-123" }
            waitFor { page.page().lastEvaluatedJavascript.contains(HSApp.secret!!.secretKey!!) }
        } finally {
            // hybridUser is process-wide, so it is reset whatever the outcome.
            HSApp.hybridUser = null
        }
    }

    @Test
    fun screensTheBridgeOpens() {
        // Each bridge call starts one screen, and nextScreen takes them one at a time, so calls
        // and checks must stay in the same order.
        page.bridge().showListingPhotosV2("{\"listing_id\":\"L1001\",\"province\":\"ON\"}")
        val photos = page.nextScreen()!!
        assertEquals("com.garterel.android.ui.map.housephoto.HousePhotoListActivity", photos.component!!.className)
        assertEquals("L1001", photos.getStringExtra("id_listing"))

        page.bridge().showPreconOnNativeMap("P7")
        assertEquals("com.garterel.android.ui.map.precon.PreconMapActivity", screen())
        page.bridge().showPreconPhotos("P7")
        assertEquals("com.garterel.android.ui.map.housephoto.PreconHousePhotoListActivity", screen())
        page.bridge().navToAgentMap("{\"slug\":\"jane\",\"id\":\"9\",\"status\":[\"bought\"]}")
        assertEquals("com.garterel.android.ui.map.agent.AgentExperienceMapActivity", screen())
        page.bridge().showLiveChat()
        assertEquals("com.garterel.android.ui.chat.HSChatWindowActivity", screen())

        // a page pushed with openHsNativeType=2 opens with the toolbar
        page.bridge().pushToWebView("https://homes.example/h5/en/trend/1?openHsNativeType=2")
        val pushed = page.nextScreen()!!
        assertEquals(WebViewActivity::class.java.name, pushed.component!!.className)
        assertEquals("https://homes.example/h5/en/trend/1?openHsNativeType=2", pushed.getStringExtra("web_view_url"))
        assertTrue(pushed.getBooleanExtra("web_view_tool", false))

        // A tel: link is handed to the system as ACTION_VIEW.
        page.bridge().openUrl("tel:4165550101")
        assertEquals(Intent.ACTION_VIEW, page.nextScreen()!!.action)

        page.bridge().share("Look at this")
        // The started intent wraps the share intent under EXTRA_INTENT, the way a chooser does, so
        // the text is read from the inner intent.
        val share = page.nextScreen()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Look at this", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aSignedOutVisitorsPageGetsAnEmptyToken() {
        // With no token in MMKV, the initial parameters carry an empty string rather than omitting
        // the key.
        MMKV.defaultMMKV().remove("access_token")
        val params = JSONObject(openPage("https://homes.example/h5/en/market").bridge().requireInitialParameters(""))
        assertEquals("", params.getString("access_token"))
    }

    @Test
    fun aPushedLinkMarkedToOpenOutsideKeepsItsQuery() {
        // openHsNativeType=3 as the first parameter: the link opens outside without the marker, its other parameters kept
        page.bridge().pushToWebView("https://homes.example/h5/en/trend/1?openHsNativeType=3&municipality=101&from=push")
        val opened = page.nextScreen()!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://homes.example/h5/en/trend/1?municipality=101&from=push", opened.dataString)
    }

    @Test
    fun aListingMarkedNotInterestedFromThePage() {
        // Marking L1003 must show both on alice's server record and in the page's local lookup,
        // and is_del true undoes both. A lookup with no listing id finds nothing.
        val stored = { backend.userOf("t-alice").getAsJsonArray("not_interested_listings").map { it.asString } }
        val found = { page.bridge().findNotInterestedByListingId("{\"listing_id\":\"L1003\"}") }
        page.bridge().triggerNotInterestedListing("{\"listing_id\":\"L1003\",\"is_del\":false}")
        waitFor { "L1003" in stored() && found() }

        page.bridge().triggerNotInterestedListing("{\"listing_id\":\"L1003\",\"is_del\":true}")
        waitFor { "L1003" !in stored() && !found() }
        assertFalse(page.bridge().findNotInterestedByListingId("{}"))
    }

    @Test
    fun vibrationLocationAndAnalytics() {
        val vibrator = RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        page.bridge().triggerVibration("{\"impact\":\"heavy\"}")
        assertTrue(shadowOf(vibrator).isVibrating)

        // the device knows where it is; the map screen the page opens collects that position as it resumes
        val app = RuntimeEnvironment.getApplication()
        // Permissions and a network fix at 43.64, -79.37 are set before the map opens, so the map
        // has a position to read when it resumes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(
            LocationManager.NETWORK_PROVIDER, Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 43.64; longitude = -79.37 }
        )
        page.bridge().showListingOnNativeMap("L1001")
        val map = page.nextScreen()!!
        assertEquals("com.garterel.android.ui.map.MapActivity", map.component!!.className)
        // setup runs the map screen through create, start and resume, which is when the position
        // is collected.
        Robolectric.buildActivity(MapActivity::class.java, map).setup()
        // the new position is handed to the page as it arrives, and the page can ask for it
        waitFor { page.page().lastEvaluatedJavascript.startsWith("javascript:updateLastPosition({\"lat\":43.64") }
        val location = JSONObject(page.bridge().getLastLocation())
        assertEquals(43.64, location.getDouble("lat"), 1e-9)
        assertEquals(-79.37, location.getDouble("lon"), 1e-9)

        (page.page().getJavascriptInterface("AnalyticsWebInterface") as WebViewActivity.AnalyticsInterface).logEvent("page_view", "{\"screen_name\":\"listing_detail\"}")
        assertEquals("listing_detail", AnalyticsTracker.currentScreenName)
    }

    @Test
    fun signingInNativelyIsHandedBackToThePage() {
        try {
            // the page asks a user whose session timed out to confirm the login
            page.bridge().callNativeSignin("{\"reLogin\":true}")
            ShadowLooper.idleMainLooper()
            // reLogin true opens a LoginFragment whose reLogin argument is trreb_timeout.
            val login = page.loginDialog!!
            assertTrue(login.isAdded)
            assertEquals("trreb_timeout", login.arguments!!.getString("reLogin"))
            login.binding.etEmail.setText("alice@example.com")
            login.binding.etPassword.setText("secret123")
            login.binding.tvSignIn.performClick()

            // the sign-in tells the page its token and the user the server returned, and the dialog goes
            val js = { page.page().lastEvaluatedJavascript }
            waitFor { js().startsWith("javascript:afterNativeSignin(") }
            // The callback's argument is JSON, recovered by stripping the function-call wrapper.
            val after = JSONObject(js().removePrefix("javascript:afterNativeSignin(").removeSuffix(")"))
            assertEquals("t-alice", after.getString("token"))
            assertEquals("Alice Chen", after.getJSONObject("user").getString("name"))
            assertNull(page.loginDialog)
        } finally {
            // hybridUser is process-wide, so it is reset whatever the outcome.
            HSApp.hybridUser = null
        }
    }

    @Test
    fun aTappedLinkToAnotherSiteOpensOutsideTheApp() {
        // The WebView is the container's first child, and its client decides what happens to each
        // tapped link.
        val webView = page.binding.webviewContainer.getChildAt(0) as WebView
        val client = shadowOf(webView).webViewClient
        // true means the app handled the link itself, here by starting ACTION_VIEW for another
        // host. A same-host link returns false and starts nothing.
        assertTrue(client.shouldOverrideUrlLoading(webView, tappedLink("https://news.example/story/7")))
        val opened = page.nextScreen()!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://news.example/story/7", opened.dataString)

        // a link within the site stays in the web view
        assertFalse(client.shouldOverrideUrlLoading(webView, tappedLink("https://homes.example/h5/en/trend/1")))
        assertNull(page.nextScreen())
    }

    @Test
    fun aCommunitysNewlyListedAndJustSoldPagesHaveTheirOwnTitles() {
        page.bridge().showCurrentRoute("{\"name\":\"newly_listed_listings_of_community\",\"path\":\"/c/1/new\",\"title\":\"\"}")
        // Idling the main looper runs the title update before the title is read. With an empty
        // route title, the route name alone decides between Newly Listed and Just Sold.
        ShadowLooper.idleMainLooper()
        assertEquals("Newly Listed", page.binding.titleView.text.toString())

        page.bridge().showCurrentRoute("{\"name\":\"just_sold_listings_of_community\",\"path\":\"/c/1/sold\",\"title\":\"\"}")
        ShadowLooper.idleMainLooper()
        assertEquals("Just Sold", page.binding.titleView.text.toString())
    }

    @Test
    fun aPageAskingForSignInTwiceGetsOneLoginDialog() {
        page.bridge().callNativeSignin("{\"reLogin\":true}")
        ShadowLooper.idleMainLooper()
        // the first dialog is open when the page asks again
        page.bridge().callNativeSignin("{\"reLogin\":true}")
        ShadowLooper.idleMainLooper()
        // A second request while the dialog is open must not add another LoginFragment.
        assertEquals(1, page.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().size)
    }
}
