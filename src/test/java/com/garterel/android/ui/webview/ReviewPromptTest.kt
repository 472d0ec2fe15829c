/*
 * Checks when the review prompt appears after the page reports its route through the bridge's
 * showCurrentRoute, and how the user's answer is stored. The server is asked through
 * api/user/review/check, and checks() counts those requests. The answer lands as stop_review on
 * alice's backend record and, once learned, in MMKV, after which no further checks go out. Dialogs
 * are read back through Robolectric's ShadowDialog.
 */
package com.garterel.android.ui.webview

import backend.Backend
import com.garterel.android.R
import com.garterel.android.views.ReviewDialog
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

@RunWith(RobolectricTestRunner::class)
class ReviewPromptTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend().start()
        signInAlice(backend)
    }

    @After
    fun stop() = backend.stop()

    /**
     * Route JSON for listing pages, the kind that leads to a check.
     */
    private val listingRoute = "{\"name\":\"Listing\",\"path\":\"/listing\",\"title\":\"\"}"
    private fun checks() = backend.requests.count { it == "api/user/review/check" }

    @Test
    fun promptShowsWhenTheServerSaysSoAndStopsWhenTold() {
        val page = openPage("https://homes.example/h5/en/listing/L1001/x")
        page.bridge().showCurrentRoute(listingRoute)
        waitFor { ShadowDialog.getLatestDialog() is ReviewDialog }
        val prompt = ShadowDialog.getLatestDialog() as ReviewDialog
        assertTrue(prompt.isShowing)
        // the two answers show apart: each its own colour and its word
        val answer = { id: Int -> prompt.findViewById<android.view.View>(id).let {
            (it.background as android.graphics.drawable.ColorDrawable).color to
                ((it.parent as android.view.ViewGroup).getChildAt(1) as android.widget.TextView).text.toString() } }
        // Each pair holds a button's background colour and the text of the second child of its
        // parent. If the assertion fails, its message shows both pairs.
        val (bad, good) = answer(R.id.iv_bad) to answer(R.id.iv_good)
        assertTrue("$bad $good", bad.first != good.first && bad.second.isNotBlank() && good.second.isNotBlank() && bad.second != good.second)

        prompt.findViewById<android.view.View>(R.id.tv_later).performClick()
        assertFalse(prompt.isShowing)
        waitFor { backend.userOf("t-alice").has("stop_review") }
        assertEquals("-1", backend.userOf("t-alice").get("stop_review").asString)

        // the next listing asks once more, learns to stop, and keeps that
        val next = openPage("https://homes.example/h5/en/listing/L1003/y")
        next.bridge().showCurrentRoute(listingRoute)
        waitFor { MMKV.defaultMMKV().decodeString("stop_review") == "-1" }
        assertTrue(ShadowDialog.getLatestDialog() === prompt)
        // With stop_review stored locally, a third listing page must send no further check. A
        // fixed wait is used because nothing is expected to happen.
        val asked = checks()
        openPage("https://homes.example/h5/en/listing/L1004/z").bridge().showCurrentRoute(listingRoute)
        Thread.sleep(300)
        assertEquals(asked, checks())
    }

    @Test
    fun thumbsUpRunsThePlayReviewAndStops() {
        val page = openPage("https://homes.example/h5/en/precon/P7")
        page.bridge().showCurrentRoute("{\"name\":\"Precon\",\"path\":\"/precon\",\"title\":\"\"}")
        waitFor { ShadowDialog.getLatestDialog() is ReviewDialog }
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.iv_good).performClick()
        waitFor { backend.userOf("t-alice").has("stop_review") }
        // Thumbs up stores 15, where Later stores -1.
        assertEquals("15", backend.userOf("t-alice").get("stop_review").asString)
    }

    @Test
    fun otherRoutesAndGuestsAreNotPrompted() {
        val page = openPage("https://homes.example/h5/en/market")
        page.bridge().showCurrentRoute("{\"name\":\"Market\",\"path\":\"/market\",\"title\":\"\"}")
        Thread.sleep(300)
        assertEquals(0, checks())

        MMKV.defaultMMKV().encode("access_token", "guest")
        backend.tokens["guest"] = ""
        page.bridge().showCurrentRoute(listingRoute)
        waitFor { checks() == 1 }
        Thread.sleep(300)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertFalse(ShadowDialog.getLatestDialog() is ReviewDialog)
    }
}
