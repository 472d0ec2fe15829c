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
        backend.stop()
    }

    private fun openFeedback(): FeedbackActivity {
        val (main, tab) = openAccountTab()
        tab.accountBinding.feedbackLayout.performClick()
        return main.opened(FeedbackActivity::class.java)
    }

    @Test
    fun feedbackReachesTheServerWithTheContactEmail() {
        val screen = openFeedback()
        screen.feedbackBinding.et.setText("The map is great")
        screen.feedbackBinding.et2.setText("ben@example.com")

        screen.feedbackBinding.save.performClick()

        assertTrue(waitUntil { screen.isFinishing })
        val sent = backend.data.getAsJsonArray("feedback").last().asJsonObject
        assertEquals("ben@example.com\n\nThe map is great", sent.get("message").asString)
        assertEquals(2, sent.get("user_id").asInt)
        assertEquals("Thank you for your feedback", latestToast())
    }

    @Test
    fun anEmptyMessageSendsNothing() {
        val screen = openFeedback()
        val requests = backend.requests.size
        screen.feedbackBinding.et.setText("   ")

        screen.feedbackBinding.save.performClick()

        waitUntil { false }
        assertEquals(requests, backend.requests.size)
        assertFalse(screen.isFinishing)
    }
}
