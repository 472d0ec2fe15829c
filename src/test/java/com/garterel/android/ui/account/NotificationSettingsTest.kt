/*
 * Checks the notification settings screen, opened from My profile, against a new Backend for each
 * test. openSettings follows the app's own path through the profile's notification row. tap wraps
 * a click in isPressed so that it counts as a change the user made. Each test waits for the email
 * line to load before reading the check boxes, then reads user 2's notification object on the
 * server to see what was saved.
 */
package com.garterel.android.ui.account

import com.garterel.android.testkit.*
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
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
class NotificationSettingsTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend().start()
    }

    @After
    fun stop() {
        backend.stopWhenQuiet()
    }

    private fun openSettings(): NotificationActivity {
        val profile = openMyProfile()
        profile.binding.llNotification.performClick()
        return profile.opened(NotificationActivity::class.java)
    }

    /** A finger tap: the screen saves only changes the user presses. */
    private fun tap(box: AppCompatCheckBox) {
        box.isPressed = true
        box.performClick()
        box.isPressed = false
    }

    @Test
    fun aToggledSettingIsSavedAndReadBack() {
        signIn(backend, "ben@example.com")
        val screen = openSettings()
        // The email line fills in once the settings have loaded, and the check box states are only
        // read after that.
        assertTrue(waitUntil { screen.binding.tvEmail.text.toString() == "ben@example.com" })
        assertFalse(screen.binding.cbWatchedCommunity.isChecked)
        assertTrue(screen.binding.cbRecommend.isChecked)

        // Only the watched-community box is tapped, yet the saved object below also carries
        // email_recommend = 1, the value the box was loaded with.
        tap(screen.binding.cbWatchedCommunity)

        assertTrue(waitUntil { backend.user(2)!!.has("notification") })
        val saved = backend.user(2)!!.getAsJsonObject("notification")
        assertEquals(1, saved.get("email_watched_community").asInt)
        assertEquals(1, saved.get("email_recommend").asInt)
        // Finishing and reopening means the checked state below comes from a new screen's load,
        // not from the old screen's views.
        screen.finish()

        val again = openSettings()
        assertTrue(waitUntil { again.binding.tvEmail.text.toString() == "ben@example.com" })
        assertTrue(again.binding.cbWatchedCommunity.isChecked)
    }

    @Test
    fun withoutAContactEmailTheEmailSettingsAreDisabledAndOnlyTapsAreSaved() {
        signIn(backend, "ben@example.com")
        // Marking the email as removed before opening makes the screen load in its no-email state.
        backend.user(2)!!.addProperty("email_removed", true)
        val screen = openSettings()

        assertTrue(waitUntil { screen.binding.tvEmail.text.toString() == "no email provided" })
        assertEquals(View.GONE, screen.binding.cbRecommend.visibility)
        // cbRecommend is hidden and cbRecommendDisable is shown in its place, while the push box
        // stays visible and can still be changed.
        assertEquals(View.VISIBLE, screen.binding.cbRecommendDisable.visibility)
        assertEquals(View.VISIBLE, screen.binding.cbWatchedListingPush.visibility)

        // Flips the box in code with isPressed left false, which stands for a change nobody
        // pressed; after the pause, the server record must still have no notification object.
        screen.binding.cbWatchedListingPush.isChecked = !screen.binding.cbWatchedListingPush.isChecked
        pause()
        assertFalse(backend.user(2)!!.has("notification"))
    }
}
