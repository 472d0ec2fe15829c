/*
 * Walks through the password reset flow. ForgotPasswordActivity sends a code to an email address,
 * ForgotPasswordVerifyCodeActivity takes that code with a new password, and the login dialog then
 * signs in with the new password. Each test runs against a new Backend that holds a guest token.
 * Each screen is built by Robolectric from the Intent the previous screen started, and the code to
 * type is read from the Backend's sent_codes record.
 */
package com.garterel.android.ui.forgot

import com.garterel.android.testkit.*
import backend.Backend
import com.garterel.android.ui.login.openLoginDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest {
    private lateinit var backend: Backend
    private lateinit var token: String

    @Before
    fun start() {
        backend = Backend().start()
        // At the end of the first test, signing in must bind this guest token to the account.
        token = guestToken(backend)
    }

    @After
    fun stop() = backend.stopWhenQuiet()

    @Test
    fun aResetCodeAndNewPasswordLetTheUserSignIn() {
        val (host, login) = openLoginDialog()
        // The forgot-password link starts ForgotPasswordActivity from the dialog's host.
        login.binding.tvForgotPassword.performClick()
        val request = Robolectric.buildActivity(ForgotPasswordActivity::class.java,
            shadowOf(host).nextStartedActivity).setup().get()
        request.binding.etEmail.setText("alice@example.com")
        request.binding.tvSendCode.performClick()

        val shadow = shadowOf(request)
        // Wait for the next started activity, which appears once sending the code has completed.
        assertTrue(waitUntil { shadow.peekNextStartedActivity() != null })
        val verify = Robolectric.buildActivity(ForgotPasswordVerifyCodeActivity::class.java,
            shadow.nextStartedActivity).setup().get()
        // Read the code the backend recorded as sent for this address.
        val sent = backend.data.getAsJsonObject("sent_codes").get("alice@example.com").asString
        verify.binding.verifyCodeView.verifyCodeEdit.setText(sent)
        verify.binding.input.setText("fresh-pass")
        verify.binding.tvSubmit.performClick()
        assertTrue(waitUntil { verify.isFinishing })
        // Finishing the verify screen also finishes the request screen behind it.
        assertTrue(request.isFinishing)

        val (again, dialog) = openLoginDialog()
        dialog.binding.etEmail.setText("alice@example.com")
        dialog.binding.etPassword.setText("fresh-pass")
        dialog.binding.tvSignIn.performClick()
        assertTrue(waitUntil { again.isFinishing })
        // Signing in with the new password binds the guest token to the account.
        assertEquals("alice@example.com", backend.tokens[token])
    }

    @Test
    fun anUnknownAccountOrAWrongCodeChangesNothing() {
        // Built directly, without the login dialog, because this test only needs the request
        // screen.
        val request = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        request.binding.etEmail.setText("nobody@example.com")
        request.binding.tvSendCode.performClick()

        assertTrue(waitUntil { latestToast() == "No account found for nobody@example.com" })
        // An unknown email produces a toast and starts no next screen.
        assertNull(shadowOf(request).peekNextStartedActivity())

        request.binding.etEmail.setText("alice@example.com")
        request.binding.tvSendCode.performClick()
        val shadow = shadowOf(request)
        assertTrue(waitUntil { shadow.peekNextStartedActivity() != null })
        val verify = Robolectric.buildActivity(ForgotPasswordVerifyCodeActivity::class.java,
            shadow.nextStartedActivity).setup().get()
        val sent = backend.data.getAsJsonObject("sent_codes").get("alice@example.com").asString
        // Enter a code that cannot match: 1111 if the sent code is 0000, and 0000 otherwise.
        verify.binding.verifyCodeView.verifyCodeEdit.setText(if (sent == "0000") "1111" else "0000")
        verify.binding.input.setText("fresh-pass")
        verify.binding.tvSubmit.performClick()

        assertTrue(waitUntil { latestToast() == "The verification code is incorrect" })
        // After the wrong code, the first user's password is still the original one.
        assertEquals("secret123", backend.data.getAsJsonArray("users")[0].asJsonObject.get("password").asString)
    }
}
