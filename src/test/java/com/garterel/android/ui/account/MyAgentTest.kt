/*
 * Tests the My agent screen opened from the Account tab's row: it shows the assigned agent, dials
 * the agent's phone, and lets one agent change request be filed. After that request, the request
 * button stays disabled. A pending request lives on the backend as an agent_change object on user
 * 2, and the second opening of the screen reads it from there.
 */
package com.garterel.android.ui.account

import com.garterel.android.testkit.*
import android.content.Intent
import android.view.View
import backend.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyAgentTest {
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

    private fun openMyAgent(): MyAgentActivity {
        val (main, tab) = openAccountTab()
        // Waits for the row to appear before tapping it, so the click lands on a shown row.
        assertTrue(waitUntil { tab.accountBinding.myAgentLayout.visibility == View.VISIBLE })
        tab.accountBinding.myAgentLayout.performClick()
        return main.opened(MyAgentActivity::class.java)
    }

    @Test
    fun myAgentShowsTheAgentAndCallsThem() {
        val screen = openMyAgent()
        assertEquals("Diana Park", screen.findViewById<android.widget.TextView>(com.garterel.android.R.id.tv_agent_name)!!.text.toString())

        screen.findViewById<View>(com.garterel.android.R.id.tv_agent_phone)!!.performClick()

        // awaitScreen also accepts an ACTION_DIAL intent that names no component, so the dialer
        // intent is returned here.
        val dial = awaitScreen(screen)!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:6045550199", dial.dataString)
    }

    @Test
    fun anAgentChangeRequestIsSubmittedOnce() {
        val screen = openMyAgent()
        val button = screen.findViewById<View>(com.garterel.android.R.id.btn_request_agent_change)!!
        assertTrue(waitUntil { button.isEnabled })

        button.performClick()
        val request = screen.opened(AgentChangeRequestActivity::class.java)
        // The reason list is ready at 5 entries; with the initial selection, the submit button is
        // still disabled.
        assertTrue(waitUntil { request.binding.spinner.adapter?.count == 5 })
        assertFalse(request.binding.submitButton.isEnabled)
        // The backend stores the reason at position 2 as its text, as checked below, not as its
        // index.
        request.binding.spinner.setSelection(2)
        waitUntil { request.binding.submitButton.isEnabled }
        request.binding.submitButton.performClick()

        assertTrue(waitUntil { backend.user(2)!!.has("agent_change") })
        assertEquals("I moved to another area", backend.user(2)!!.getAsJsonObject("agent_change").get("reason").asString)
        assertTrue(waitUntil { latestToast() == "Your request has been submitted" })

        // My agent, opened again, offers no second request while this one is pending.
        val again = openMyAgent()
        val button2 = again.findViewById<View>(com.garterel.android.R.id.btn_request_agent_change)!!
        assertTrue(waitUntil { !button2.isEnabled })
        assertEquals(
            "Request submitted — pending review",
            again.findViewById<android.widget.TextView>(com.garterel.android.R.id.tv_request_change_text)!!.text.toString()
        )
    }
}
