/*
 * Tests the contact email, contact phone and sign-in account screens opened from My profile; each
 * one sends a verification code to the new value and then submits that code back. The backend
 * keeps each code it sent in the contact_codes object of its data, keyed by the contact string, so
 * sentCode can read the right one. Each change is then verified in user 2's record and, where the
 * test checks it, in the email that backend.tokens maps the session token to.
 */
package com.garterel.android.ui.account

import com.garterel.android.testkit.*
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

/** Contact email and phone, and the sign-in account, changed with a code the stand-in sends. */
@RunWith(RobolectricTestRunner::class)
class ContactChangeTest {
    private lateinit var backend: Backend
    /**
     * The session token from signIn, kept so the tests can check that the backend moves it to the
     * new identity.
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

    /**
     * Reads the code the backend recorded for this exact contact string, and throws if none was
     * sent to it.
     */
    private fun sentCode(contact: String): String = backend.data.getAsJsonObject("contact_codes").get(contact).asString

    private fun openContact(email: Boolean): ChangeContactActivity {
        val profile = openMyProfile()
        (if (email) profile.binding.llEmail else profile.binding.llPhoneNumber).performClick()
        return profile.opened(ChangeContactActivity::class.java)
    }

    @Test
    fun theContactEmailChangesWithTheCodeSentToIt() {
        val screen = openContact(email = true)
        screen.binding.etEmail.setText("ben.wong@example.com")
        screen.binding.tvSendCode.performClick()
        // llVerify appears only after the send-code step, and the tests read the code only after
        // that.
        assertTrue(waitUntil { screen.binding.llVerify.visibility == View.VISIBLE })

        screen.binding.verifyCodeView.verifyCodeEdit.setText(sentCode("ben.wong@example.com"))
        screen.binding.tvSubmit.performClick()

        assertTrue(waitUntil { screen.isFinishing })
        assertEquals("ben.wong@example.com", backend.user(2)!!.get("email").asString)
        assertEquals("ben.wong@example.com", backend.tokens[token])
    }

    @Test
    fun anEmptyEmailOrAWrongCodeChangesNothing() {
        val screen = openContact(email = true)
        screen.binding.tvSendCode.performClick()
        assertTrue(waitUntil { latestToast() == "Email cannot be empty." })
        // With an empty email, no send-code request reaches the backend at all.
        assertEquals(0, backend.requests.count { it == "api/auth/user/changecontactsendcode" })

        screen.binding.etEmail.setText("ben.wong@example.com")
        screen.binding.tvSendCode.performClick()
        assertTrue(waitUntil { screen.binding.llVerify.visibility == View.VISIBLE })
        // Picks a code that is sure to differ from the real one: if the sent code happens to be
        // 0000, then 1111 is entered instead.
        val wrong = if (sentCode("ben.wong@example.com") == "0000") "1111" else "0000"
        screen.binding.verifyCodeView.verifyCodeEdit.setText(wrong)
        screen.binding.tvSubmit.performClick()

        assertTrue(waitUntil { latestToast() == "The verification code is incorrect" })
        assertFalse(screen.isFinishing)
        assertEquals("ben@example.com", backend.user(2)!!.get("email").asString)
    }

    @Test
    fun theContactPhoneChangesWithTheCodeSentToIt() {
        val screen = openContact(email = false)
        // Waits for the country code to load, because the code is keyed by that prefix's digit 1
        // followed by the number, as sentCode is called below.
        assertTrue(waitUntil { screen.binding.tvCountryCode.text.toString() == "+1" })
        screen.binding.etPhone.setText("6045550177")
        screen.binding.tvSendCode.performClick()
        assertTrue(waitUntil { screen.binding.llVerify.visibility == View.VISIBLE })

        screen.binding.verifyCodeView.verifyCodeEdit.setText(sentCode("16045550177"))
        screen.binding.tvSubmit.performClick()

        assertTrue(waitUntil { screen.isFinishing })
        assertEquals("6045550177", backend.user(2)!!.get("phonenumber").asString)
    }

    @Test
    fun theSignInAccountMovesToANewEmail() {
        val profile = openMyProfile()
        profile.binding.llSignInUser.performClick()
        val screen = profile.opened(ChangeAccountActivity::class.java)
        // Ben signs in with his phone, so the phone form shows first; the link switches to email.
        assertEquals(View.VISIBLE, screen.binding.llPhone.visibility)
        // This link switches the form to email, which changes the sign-in name rather than the
        // contact email.
        screen.binding.tvChangeSignIn.performClick()
        assertEquals(View.VISIBLE, screen.binding.rlEmail.visibility)

        screen.binding.etEmail.setText("ben.signin@example.com")
        screen.binding.tvSendCode.performClick()
        assertTrue(waitUntil { screen.binding.llVerify.visibility == View.VISIBLE })
        screen.binding.verifyCodeView.verifyCodeEdit.setText(sentCode("ben.signin@example.com"))
        screen.binding.tvSubmit.performClick()

        assertTrue(waitUntil { screen.isFinishing })
        assertEquals("ben.signin@example.com", backend.user(2)!!.get("login_name").asString)
        // As in the contact email test, backend.tokens now maps the same token to the new name.
        assertEquals("ben.signin@example.com", backend.tokens[token])
    }
}
