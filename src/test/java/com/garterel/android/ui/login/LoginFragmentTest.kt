/*
 * Robolectric tests of the sign-in dialog: email and phone sign-in, refused input, and Google
 * sign-in for a new account and a known one. Before each test a guest token is obtained. Success
 * is judged by the backend now mapping that token to the user's email, together with the MMKV keys
 * the app writes. After each test the Google local account is cleared and the backend is stopped
 * once quiet.
 */
package com.garterel.android.ui.login

import com.garterel.android.testkit.*
import android.app.Activity
import android.content.Intent
import backend.Backend
import com.garterel.android.ui.onetap.OneTapActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {
    private lateinit var backend: Backend
    private lateinit var token: String

    @Before
    fun start() {
        backend = Backend().start()
        // The backend maps this token to an empty string until a sign-in binds it to an account,
        // as the refused case checks.
        token = guestToken(backend)
    }

    @After
    fun stop() {
        // Cleared so a Google account set by one test is not seen by the next.
        GoogleSignIn.setLocalAccount(null)
        backend.stopWhenQuiet()
    }

    @Test
    fun signInByEmailClosesTheDialogAndStoresTheUser() {
        val (_, login) = openLoginFromAccountTab()
        login.binding.etEmail.setText("alice@example.com")
        login.binding.etPassword.setText("secret123")
        login.binding.tvSignIn.performClick()

        // The dialog leaving its host is the sign of success, and showing must be false as well.
        assertTrue(waitUntil { !login.isAdded })
        assertFalse(login.showing)
        val store = MMKV.defaultMMKV()
        assertEquals("alice@example.com", store.decodeString("login_name"))
        assertEquals("Alice Chen", store.decodeString("sign_in_name"))
        assertEquals("email", store.decodeString("sign_in_via"))
        assertEquals("alice@example.com", backend.tokens[token])
    }

    @Test
    fun signInByPhoneUsesTheCountryCode() {
        val (_, login) = openLoginFromAccountTab()
        // Switches to phone entry; the country code defaults to +1 once the codes have loaded.
        login.binding.llPhone.performClick()
        assertEquals("+1", login.binding.tvCountryCode.text.toString())
        login.binding.etPhone.setText("4165550101")
        login.binding.etPassword.setText("secret123")
        login.binding.tvSignIn.performClick()

        assertTrue(waitUntil { !login.isAdded })
        assertEquals("phone", MMKV.defaultMMKV().decodeString("sign_in_via"))
        assertEquals("alice@example.com", backend.tokens[token])
    }

    @Test
    fun emptyFieldsAndAWrongPasswordAreRefused() {
        val (activity, login) = openLoginDialog()
        login.binding.tvSignIn.performClick()
        // Clicking with both fields empty must only bring up the prompt toast.
        assertTrue(waitUntil { latestToast() == "Please enter your email or phone number and password" })

        login.binding.etEmail.setText("alice@example.com")
        login.binding.etPassword.setText("nope")
        login.binding.tvSignIn.performClick()

        assertTrue(waitUntil { latestToast() == "Incorrect account or password" })
        // After a wrong password the screen stays open, no login name is stored and the guest
        // token stays unbound.
        assertFalse(activity.isFinishing)
        assertNull(MMKV.defaultMMKV().decodeString("login_name"))
        assertEquals("", backend.tokens[token])
    }

    @Test
    fun googleSignInOfANewAccountEndsSignedInThroughOneTap() {
        GoogleSignIn.setLocalAccount(GoogleSignInAccount("new.user@gmail.com", "id-token"))
        val (activity, login) = openLoginDialog()
        login.binding.rlSignInGoogle.performClick()
        val shadow = shadowOf(activity)
        // Answers the activity the Google button started with RESULT_OK, so the sign-in flow goes
        // on with the local account set above.
        val hub = shadow.nextStartedActivityForResult
        shadow.receiveResult(hub.intent, Activity.RESULT_OK, Intent())

        // An account the backend does not know goes on to OneTapActivity, with the Google email
        // filled in.
        assertTrue(waitUntil { shadow.peekNextStartedActivity()?.component?.className == OneTapActivity::class.java.name })
        val form = org.robolectric.Robolectric.buildActivity(OneTapActivity::class.java, shadow.nextStartedActivity).setup().get()
        assertEquals("new.user@gmail.com", form.binding.etEmail.text.toString())
        // Waits for the agent boards to load, because the board popup is built from them.
        assertTrue(waitUntil { form.agentBoards != null })
        form.binding.etPassword.setText("pass1234")
        form.binding.cbIsAgent.isChecked = true
        form.binding.llProvince.performClick()
        pickFromPopup(form, "Ontario")
        form.binding.llBoardName.performClick()
        // The board is picked by its full name and must be stored by the short code that is
        // checked below.
        pickFromPopup(form, "Toronto Regional Real Estate Board")
        form.binding.tvNext.performClick()

        val main = shadowOf(form)
        // Finishing the form starts the main screen, with the guest token bound to the new account
        // and its agent details saved.
        assertTrue(waitUntil { main.peekNextStartedActivity()?.component?.className == "com.garterel.android.ui.main.MainActivity" })
        assertEquals("new.user@gmail.com", MMKV.defaultMMKV().decodeString("login_name"))
        assertEquals("new.user@gmail.com", backend.tokens[token])
        val agent = backend.userOf(token).getAsJsonObject("agent")
        assertEquals("ON", agent.get("licensed_province").asString)
        assertEquals("TRREB", agent.get("board_name").asString)
    }

    @Test
    fun googleSignInOfAKnownAccountSignsInAtOnce() {
        GoogleSignIn.setLocalAccount(GoogleSignInAccount("alice@example.com", "id-token"))
        val (main, login) = openLoginFromAccountTab()
        login.binding.rlSignInGoogle.performClick()
        val shadow = shadowOf(main)
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())

        assertTrue(waitUntil { !login.isAdded })
        assertEquals("alice@example.com", backend.tokens[token])
    }
}
