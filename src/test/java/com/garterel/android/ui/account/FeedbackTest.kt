/*
 * Sends feedback from the Account tab's feedback screen and checks two things: blank text is never
 * posted, while real text is stored by the backend with the sender's user id.
 */
package com.garterel.android.ui.account

import com.garterel.android.testkit.*
import backend.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend().start()
        signIn(backend, "ben@example.com")
    }

    @After
    fun stop() {
        backend.stopWhenQuiet()
    }

    @Test
    fun feedbackReachesTheServerAndAnEmptyOneDoesNot() {
        val (main, tab) = openAccountTab()
        tab.accountBinding.feedbackLayout.performClick()
        val screen = main.opened(FeedbackActivity::class.java)
        // Whitespace alone counts as empty, so no request is sent and the screen stays open.
        screen.feedbackBinding.et.setText("   ")
        screen.feedbackBinding.save.performClick()
        pause()
        assertFalse(backend.requests.contains("api/user/contact/feedback"))
        assertFalse(screen.isFinishing)

        screen.feedbackBinding.et.setText("The map is great")
        screen.feedbackBinding.et2.setText("ben@example.com")
        screen.feedbackBinding.save.performClick()

        assertTrue(waitUntil { screen.isFinishing })
        val sent = backend.data.getAsJsonArray("feedback").last().asJsonObject
        // The stored message joins the second field, a blank line and the feedback text, in that
        // order.
        assertEquals("ben@example.com\n\nThe map is great", sent.get("message").asString)
        assertEquals(2, sent.get("user_id").asInt)
        // The thank-you toast is checked only after the screen has finished.
        assertTrue(waitUntil { latestToast() == "Thank you for your feedback" })
    }
}
