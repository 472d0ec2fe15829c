/*
 * Robolectric tests for WebViewActivity, each run against a new Backend started in start() and
 * stopped in stop(). One test reaches the page by tapping a home listing card. Another drives the
 * toolbar, and a third the title view, by calling the page's JavaScript bridge object directly. A
 * fourth arrives through a site link delivered to MainActivity. Script calls are checked through
 * the ShadowWebView's record of the last loaded URL and evaluated script. Where the page would
 * reply, the test invokes the recorded callback itself.
 */
package com.garterel.android.ui.webview

import android.content.Intent
import android.net.Uri
import android.view.View
import backend.Backend
import com.garterel.android.R
import com.garterel.android.testkit.stopWhenQuiet
import com.garterel.android.ui.home.HomeListingAdapter
import com.garterel.android.ui.home.HomeScreens
import com.garterel.android.ui.main.MainActivity
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebPagesTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend().start()
    }

    @After
    fun stop() = backend.stopWhenQuiet()

    @Test
    fun aListingOpensAtItsAddressInTheChosenLanguage() {
        // The language is stored before the activity starts. The intent still carries /en/
        // (checked below), but the loaded URL has /zh/. So the language is applied when
        // WebViewActivity loads the page, not when the card builds the intent.
        MMKV.defaultMMKV().encode("multilingual", 1) // 中文
        // a card of the home tab's newly-listed row, as the user taps it
        HomeScreens.signIn(backend)
        val (_, home) = HomeScreens.openHome()
        val card = home.binding.X.adapter as HomeListingAdapter
        // Checking the first row's id first means a wrong listing from the backend fails here
        // rather than in the URL assertion.
        assertEquals("L3001", card.data[0].id_listing)
        HomeScreens.clickChild(home.binding.X, 0, R.id.rl)
        // The URL travels in the web_view_url extra, the same key openPage in WebTestKit uses.
        val intent = HomeScreens.started(WebViewActivity::class.java)
        assertEquals("https://homes.example/h5/en/listing/L3001/25-king-st-w-1802?event_source=newlylisted", intent.getStringExtra("web_view_url"))

        // The activity is built from the captured intent, so it runs with exactly the extras the
        // tap produced.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals("https://homes.example/h5/zh/listing/L3001/25-king-st-w-1802?event_source=newlylisted", page.page().lastLoadedUrl)
        // Both interfaces must be registered under these names for the page's script to reach
        // them.
        assertTrue(page.page().getJavascriptInterface("bridge") is WebViewActivity.BridgeInterface)
        assertTrue(page.page().getJavascriptInterface("AnalyticsWebInterface") is WebViewActivity.AnalyticsInterface)
    }

    @Test
    fun toolbarSharesSearchesAsksForMoreAndBackLeaves() {
        val page = openPage("https://homes.example/h5/en/listing/L1001/x")
        // the page shows its share and search buttons and the more button through the bridge
        page.bridge().showShareButton("true")
        page.bridge().showSearchButton("true")
        page.bridge().triggerMoreBtn("{\"showed\":true}")
        assertEquals(View.VISIBLE, page.binding.ivShare.visibility)
        assertEquals(View.VISIBLE, page.binding.ivSearch.visibility)
        assertEquals(View.VISIBLE, page.binding.moreButton.visibility)

        page.binding.ivShare.performClick()
        // Tapping share asks the page for its share data. The test then answers through the
        // callback recorded with that script.
        assertEquals("javascript:getResourceForShare()", page.page().lastEvaluatedJavascript)
        // The title arrives URL-encoded. The expected EXTRA_TEXT shows it decoded, so
        // "88%20Harbour" becomes "88 Harbour", followed by a space and the url.
        page.page().lastEvaluatedJavascriptCallback.onReceiveValue("{\"title\":\"88%20Harbour\",\"url\":\"https://homes.example/l/1\"}")
        val chooser = page.nextScreen()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("88 Harbour https://homes.example/l/1", share.getStringExtra(Intent.EXTRA_TEXT))

        page.binding.ivSearch.performClick()
        // The class is matched by name, so this test needs no import of the search screen.
        assertEquals("com.garterel.android.ui.search.SearchActivity", page.nextScreen()!!.component!!.className)

        page.binding.moreButton.performClick()
        assertEquals("javascript:clickMoreBtn()", page.page().lastEvaluatedJavascript)

        page.binding.ivClose.performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun pageTitlesFollowTheRoute() {
        val page = openPage("https://homes.example/h5/en/market")
        // An empty title makes the title view show a name for the route, "Market Trends" for
        // Market. A non-empty title, as in the next report, is shown unchanged.
        page.bridge().showCurrentRoute("{\"name\":\"Market\",\"path\":\"/market\",\"title\":\"\"}")
        assertEquals("Market Trends", page.binding.titleView.text.toString())
        page.bridge().showCurrentRoute("{\"name\":\"Report\",\"path\":\"/r\",\"title\":\"Toronto in May\"}")
        assertEquals("Toronto in May", page.binding.titleView.text.toString())
        assertEquals("Report", page.currentRouteName)
    }

    @Test
    fun aLinkToACommunitysNewListingsWithoutFiltersOpensTheTrendPageUnfiltered() {
        // a site link naming the newly-listed route, with no community, municipality or house type
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Each call to nextStartedActivity removes one intent, so this loop discards whatever
        // MainActivity started at launch. The later lookup then sees only what the link starts.
        while (shadowOf(main.get()).nextStartedActivity != null) Unit
        // newIntent hands the link to the already running MainActivity.
        main.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://homes.example/h5/en/newly_listed_listings_of_community")))
        assertEquals(
            "https://homes.example/h5/en/trend/2?municipality=&community=&property=&from=community_watched",
            HomeScreens.started(WebViewActivity::class.java).getStringExtra("web_view_url")
        )
    }
}
