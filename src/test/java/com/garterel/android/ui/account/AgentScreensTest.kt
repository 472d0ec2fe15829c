package com.garterel.android.ui.account

import com.garterel.android.testkit.*
import android.view.View
import android.widget.TextView
import backend.Backend
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Rules of the agent screens, opened as My agent and My profile open them (no extras; the user is
 * signed in). The full paths from the account tab are in MyAgentTest and MyProfileTest.
 */
@RunWith(RobolectricTestRunner::class)
class AgentScreensTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend().start()
        backend.tokens["agent-token"] = "ben@example.com"
        MMKV.defaultMMKV().encode("access_token", "agent-token")
    }

    @After
    fun stop() {
        backend.stopWhenQuiet()
    }

    private fun ben() = backend.data.getAsJsonArray("users").map { it.asJsonObject }.first { it.get("user_id").asInt == 2 }

    @Test
    fun aSecondRequestWhileOneIsPendingIsRefused() {
        val pending = com.google.gson.JsonObject().apply { addProperty("status", "submitted") }
        ben().add("agent_change", pending)
        val screen = Robolectric.buildActivity(AgentChangeRequestActivity::class.java).setup().get()
        assertTrue(waitUntil { screen.binding.spinner.adapter?.count == 5 })

        screen.binding.spinner.setSelection(1)
        waitUntil { screen.binding.submitButton.isEnabled }
        screen.binding.submitButton.performClick()

        assertTrue(waitUntil { latestToast() == "A request is already pending review" })
        assertEquals(View.GONE, screen.binding.progress.visibility)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun agentInfoShowsTheStoredAgentDetailsOnlyForAgents() {
        val store = MMKV.defaultMMKV()
        store.encode("is_agent", "1")
        store.encode("brokerage_name", "Lakeview Realty Inc.")
        store.encode("licensed_province_text", "Ontario")
        store.encode("board_name_text", "Toronto Regional Real Estate Board")
        val info = Robolectric.buildActivity(AgentInfoActivity::class.java).setup().get()
        fun field(id: Int) = info.findViewById<TextView>(id)!!.text.toString()
        assertEquals("Lakeview Realty Inc.", field(com.garterel.android.R.id.et_brokerage_name))
        assertEquals("Ontario", field(com.garterel.android.R.id.et_province))
        assertEquals("Toronto Regional Real Estate Board", field(com.garterel.android.R.id.et_board_name))

        store.encode("is_agent", "0")
        val other = Robolectric.buildActivity(AgentInfoActivity::class.java).setup().get()
        assertEquals("", other.findViewById<TextView>(com.garterel.android.R.id.et_brokerage_name)!!.text.toString())
    }
}
