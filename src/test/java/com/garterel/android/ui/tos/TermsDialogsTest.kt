package com.garterel.android.ui.tos

import com.garterel.android.testkit.*
import android.widget.TextView
import backend.Backend
import com.garterel.android.R
import com.garterel.android.ui.signup.SignUpActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TermsDialogsTest {
    private lateinit var backend: Backend
    private lateinit var token: String

    @Before
    fun start() {
        backend = Backend().start()
        token = guestToken(backend)
    }

    @After
    fun stop() = backend.stopWhenQuiet()

    private fun screen() = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()

    @Test
    fun acceptingAnAgreementRecordsItOnTheServer() {
        backend.tokens[token] = "alice@example.com"
        val activity = screen()
        var accepted = false
        val dialog = TosDialog(activity, activity, activity, "TRREB", object : TosDialog.SuccessCallback {
            override fun onSuccess() {
                accepted = true
            }
        })
        dialog.show()
        dialog.findViewById<TextView>(R.id.tv_accept).performClick()

        assertTrue(waitUntil { accepted })
        assertFalse(dialog.isShowing)
        val user = backend.userOf(token)
        assertEquals("TRREB", user.getAsJsonArray("tos_accepted")[0].asString)
    }

    @Test
    fun aGuestCannotAcceptAndCanTryAgain() {
        val activity = screen()
        val dialog = TosDialog(activity, activity, activity, "TRREB", object : TosDialog.SuccessCallback {
            override fun onSuccess() = throw AssertionError("not accepted")
        })
        dialog.show()
        val agree = dialog.findViewById<TextView>(R.id.tv_accept)
        agree.performClick()

        assertTrue(waitUntil { latestToast() == "Please sign in" })
        assertTrue(agree.isEnabled)
        assertTrue(dialog.isShowing)
    }

    @Test
    fun theVowDialogShowsTheListingsTermsAndCloses() {
        val activity = screen()
        val dialog = VowTosDialog("L1001", activity, activity, activity)
        dialog.show()

        val title = dialog.findViewById<TextView>(R.id.tv_title)
        assertTrue(waitUntil { title.text.startsWith("Not available") })
        val close = dialog.findViewById<TextView>(R.id.tv_bottom_left_button)
        assertEquals("Close", close.text.toString())
        close.performClick()
        assertFalse(dialog.isShowing)
    }
}
