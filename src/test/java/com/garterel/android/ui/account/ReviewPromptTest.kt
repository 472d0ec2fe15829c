package com.garterel.android.ui.account

import com.garterel.android.testkit.*
import android.content.Intent
import backend.Backend
import com.garterel.android.R
import com.garterel.android.ui.webview.WebViewActivity
import com.garterel.android.ui.webview.bridge
import com.garterel.android.views.ReviewDialog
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
import org.robolectric.shadows.ShadowDialog

/** The review prompt that a listing page brings up in the web view, and how "later" stops it. */
@RunWith(RobolectricTestRunner::class)
class ReviewPromptTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend().start()
        signIn(backend, "ben@example.com")
        MMKV.defaultMMKV().remove("stop_review")
    }

    @After
    fun stop() {
        backend.stopWhenQuiet()
    }

    private fun openListingPage(): WebViewActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra("web_view_url", "https://garterel.example/listing/L1001")
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        page.bridge().showCurrentRoute("""{"name":"Listing","title":""}""")
        return page
    }

    @Test
    fun aListingPageAsksForAReviewAndLaterStopsIt() {
        openListingPage()
        assertTrue(waitUntil { ShadowDialog.getLatestDialog() is ReviewDialog && ShadowDialog.getLatestDialog().isShowing })
        val dialog = ShadowDialog.getLatestDialog() as ReviewDialog

        dialog.findViewById<android.view.View>(R.id.tv_later)!!.performClick()

        assertTrue(waitUntil { backend.user(2)!!.has("stop_review") })
        assertEquals("-1", backend.user(2)!!.get("stop_review").asString)
    }

    @Test
    fun aStoppedPromptStaysAway() {
        backend.user(2)!!.addProperty("stop_review", "5")
        openListingPage()

        assertTrue(waitUntil { MMKV.defaultMMKV().decodeString("stop_review") == "5" })
        assertTrue(ShadowDialog.getLatestDialog() !is ReviewDialog)
    }
}
