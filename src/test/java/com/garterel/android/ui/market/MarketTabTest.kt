package com.garterel.android.ui.market

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import backend.Backend
import com.garterel.android.HSApp
import com.garterel.android.model.Secret
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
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
    private lateinit var host: FragmentActivity
    private lateinit var market: MarketFragment

    @Before
    fun start() {
        backend = Backend().start()
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        market = MarketFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, market).commitNow()
        ShadowLooper.idleMainLooper()
    }

    @After
    fun stop() {
        HSApp.secret = null
        backend.stop()
    }

    private fun page(): ShadowWebView = shadowOf(market.webView!!)
    private fun bridge() = page().getJavascriptInterface("bridge") as MarketFragment.BridgeWebInterface

    @Test
    fun marketTabLoadsItsPageWithTheBridge() {
        assertEquals(
            "https://garterel.com/h5/en/market?municipality=&community=&house_type=&ign=&from=tabbar",
            page().lastLoadedUrl
        )
        assertTrue(market.binding.webviewContainer.getChildAt(0) === market.webView)
        assertTrue(page().getJavascriptInterface("AnalyticsWebInterface") is MarketFragment.AnalyticsWebInterface)
        assertEquals("com.garterel.android", JSONObject(bridge().getMeta()).getString("applicationId"))

        // pulling down reloads the page
        market.binding.refreshLayout.autoRefresh()
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(page().lastLoadedUrl.contains("&from=tabbar&t="))
    }

    @Test
    fun marketBridgeDoesItsNativePart() {
        HSApp.secret = Secret(isEncrypted = 0, secretKey = "k-9", expiredAt = System.currentTimeMillis() / 1000 + 3600)
        bridge().getSecretKey("{}")
        assertTrue(page().lastEvaluatedJavascript.startsWith("javascript:callbackGetSecretKey({\"secret_key\":\"k-9\""))

        bridge().showCurrentRoute("{\"name\":\"Market\",\"path\":\"/m\",\"title\":\"Toronto\"}")
        assertEquals("Toronto", market.binding.titleText.text.toString())

        bridge().pushToWebView("https://homes.example/h5/en/trend/2?openHsNativeType=2")
        val pushed = shadowOf(host).nextStartedActivity
        assertEquals("com.garterel.android.ui.webview.WebViewActivity", pushed.component!!.className)
        assertTrue(pushed.getBooleanExtra("web_view_tool", false))

        bridge().showLiveChat()
        assertEquals("com.garterel.android.ui.chat.HSChatWindowActivity", shadowOf(host).nextStartedActivity.component!!.className)
        bridge().showListingPhotosV2("{\"listing_id\":\"L1001\",\"province\":\"ON\"}")
        assertEquals("com.garterel.android.ui.map.housephoto.HousePhotoListActivity", shadowOf(host).nextStartedActivity.component!!.className)
        bridge().showPreconOnNativeMap("P7")
        assertEquals("com.garterel.android.ui.map.precon.PreconMapActivity", shadowOf(host).nextStartedActivity.component!!.className)
        bridge().share("Market report")
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(host).nextStartedActivity.action)

        bridge().callNativeSignin("{\"reValidate\":true}")
        ShadowLooper.idleMainLooper()
        assertEquals("re-validate", market.loginDialog!!.arguments!!.getString("reLogin"))
    }
}
