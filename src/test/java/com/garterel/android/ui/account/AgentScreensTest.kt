package com.garterel.android.ui.account

import com.garterel.android.testkit.*
import android.view.View
import backend.Backend
import com.garterel.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Rules of the agent screens, reached as the app reaches them: the request screen from My agent's
 * button (My agent from the Account tab's row), the agent information from My profile's row.
 */
@RunWith(RobolectricTestRunner::class)
class AgentScreensTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend().start()
    }

    @After
    fun stop() {
        backend.stopWhenQuiet()
    }

    private fun openRequestScreen(): AgentChangeRequestActivity {
        signIn(backend, "ben@example.com")
        val (main, tab) = openAccountTab()
        assertTrue(waitUntil { tab.accountBinding.myAgentLayout.visibility == View.VISIBLE })
        tab.accountBinding.myAgentLayout.performClick()
        val myAgent = main.opened(MyAgentActivity::class.java)
        val button = myAgent.findViewById<View>(R.id.btn_request_agent_change)!!
        assertTrue(waitUntil { button.isEnabled })
        button.performClick()
        val screen = myAgent.opened(AgentChangeRequestActivity::class.java)
        assertTrue(waitUntil { screen.binding.spinner.adapter?.count == 5 })
        return screen
    }

    @Test
    fun aSentRequestShowsProgressAndTakesNoSecondTapUntilItsAnswer() {
        val screen = openRequestScreen()
        screen.binding.spinner.setSelection(1)
        assertTrue(waitUntil { screen.binding.submitButton.isEnabled })
        screen.binding.submitButton.performClick()

        assertFalse(screen.binding.submitButton.isEnabled)
        assertEquals(View.VISIBLE, screen.binding.progress.visibility)
    }

    @Test
    fun aSecondRequestWhileOneIsPendingIsRefused() {
        val screen = openRequestScreen()

        // Meanwhile a request for Ben was filed elsewhere (another device), and is pending review.
        val pending = com.google.gson.JsonObject().apply { addProperty("status", "submitted") }
        backend.user(2)!!.add("agent_change", pending)
        screen.binding.spinner.setSelection(1)
        waitUntil { screen.binding.submitButton.isEnabled }
        screen.binding.submitButton.performClick()

        assertTrue(waitUntil { latestToast() == "A request is already pending review" })
        assertEquals(View.GONE, screen.binding.progress.visibility)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun agentInformationIsOfferedOnlyToAgents() {
        // Carol, an agent, signed in on this device before Ben, who is not: her agent details stay stored.
        signIn(backend, "carol@example.com")
        signIn(backend, "ben@example.com")
        val profile = openMyProfile()
        assertEquals(View.GONE, profile.binding.llAgentInfo.visibility)
    }
}
