/*
 * Tests the delete screen, reached from My profile's delete row after confirming its alert. Only
 * the exact lowercase word may delete the account, and the app must then restart signed out. Near
 * misses are tried first and shown to send nothing; after the real deletion, the backend's user
 * list and token map are checked.
 */
package com.garterel.android.ui.account

import com.garterel.android.testkit.*
import android.content.Intent
import backend.Backend
import com.garterel.android.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {
    private lateinit var backend: Backend
    /**
     * Kept so the test can check that deletion clears this token's entry to an empty email, the
     * value a guest token holds.
     */
    private lateinit var token: String

    @Before
    fun start() {
        backend = Backend().start()
        token = signIn(backend, "ben@example.com")
    }

    @After
    fun stop() {
        backend.stopWhenQuiet()
    }

    /** My profile's delete row, confirmed in its alert, opens the delete screen. */
    private fun openDelete(): DelAccountActivity {
        val profile = openMyProfile()
        profile.binding.llDelMyAccount.performClick()
        confirmLatestAlert()
        return profile.opened(DelAccountActivity::class.java)
    }

    @Test
    fun onlyTheExactWordDeletesTheAccountAndRestartsSignedOut() {
        val screen = openDelete()
        // Wrong case, a leading space, a truncated word and empty input must all be refused.
        for (word in listOf("Delete", " delete", "delet", "")) {
            screen.binding.input.setText(word)
            screen.binding.text.performClick()
        }
        // pause rather than waitUntil, because nothing should happen: any request gets time to go
        // out before the test checks that none did.
        pause()
        assertFalse(backend.requests.contains("api/user/profile/delete"))
        assertFalse(screen.isFinishing)

        screen.binding.input.setText("delete")
        screen.binding.text.performClick()

        assertTrue(waitUntil { backend.user(2) == null })
        val restart = awaitScreen(screen)!!
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("", backend.tokens[token])
    }
}
