/*
 * Drives the My profile screen under Robolectric, with a new Backend started before each test and
 * stopped after it. Each test signs in one of the Backend's accounts with signIn, opens the screen
 * with openMyProfile and clicks a binding view. It then polls with waitUntil, because the screen's
 * network work finishes later. Results are checked on both sides: the screen's views, toasts and
 * started Intents, and the Backend's token table or user records, which are read by numeric id.
 */
package com.garterel.android.ui.account

import com.garterel.android.testkit.*
import android.content.Intent
import android.view.View
import backend.Backend
import com.garterel.android.ui.main.MainActivity
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyProfileTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend().start()
    }

    @After
    fun stop() {
        backend.stopWhenQuiet()
    }

    @Test
    fun signingOutRestartsTheAppSignedOut() {
        // signIn returns the session token, and the sign-out checks later look it up in
        // backend.tokens.
        val token = signIn(backend, "ben@example.com")
        val profile = openMyProfile()

        profile.binding.tvSignOut.performClick()

        // Sign-out completes asynchronously, so wait until the backend maps the token to an empty
        // string before reading the restart Intent.
        assertTrue(waitUntil { backend.tokens[token] == "" })
        val restart = awaitScreen(profile)!!
        // The restart must target MainActivity and carry FLAG_ACTIVITY_CLEAR_TASK, so the old
        // task, this profile included, is cleared rather than left behind it.
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("", backend.tokens[token])
        // The stored login name must be gone from MMKV as well, or the restarted app could still
        // treat the user as signed in.
        assertNull(MMKV.defaultMMKV().decodeString("login_name"))
    }

    @Test
    fun removingTheContactEmailClearsIt() {
        signIn(backend, "ben@example.com")
        val profile = openMyProfile()
        // The delete icon starts visible because this account still has a contact email.
        assertEquals(View.VISIBLE, profile.binding.ivDelEmail.visibility)

        profile.binding.ivDelEmail.performClick()
        // The click asks for confirmation first, and confirmLatestAlert accepts it so the removal
        // goes ahead.
        confirmLatestAlert()

        assertTrue(waitUntil { profile.binding.tvEmail.text.isEmpty() })
        assertEquals(View.GONE, profile.binding.ivDelEmail.visibility)
        // On the server, removing the email shows up as the email_removed flag on user 2's record.
        assertTrue(backend.user(2)!!.get("email_removed").asBoolean)
    }

    @Test
    fun removingTheContactPhoneClearsIt() {
        signIn(backend, "alice@example.com")
        val profile = openMyProfile()

        profile.binding.ivDelPhone.performClick()
        confirmLatestAlert()

        assertTrue(waitUntil { profile.binding.tvPhoneNumber.text.isEmpty() })
        assertEquals(View.GONE, profile.binding.ivDelPhone.visibility)
        // Removing the phone, by contrast, leaves an empty phonenumber on user 1's record.
        assertEquals("", backend.user(1)!!.get("phonenumber").asString)
    }

    @Test
    fun thePhoneUsedToSignInCannotBeRemoved() {
        signIn(backend, "ben@example.com")
        val profile = openMyProfile()

        profile.binding.ivDelPhone.performClick()
        confirmLatestAlert()

        // The refusal arrives as a toast, and both the server record and the screen keep the
        // number afterwards.
        assertTrue(waitUntil { latestToast() == "The phone number you sign in with cannot be removed" })
        assertEquals("6045550142", backend.user(2)!!.get("phonenumber").asString)
        assertEquals("6045550142", profile.binding.tvPhoneNumber.text.toString())
    }

    @Test
    fun theRowsOpenTheirScreens() {
        signIn(backend, "carol@example.com")
        val profile = openMyProfile()

        profile.binding.llName.performClick()
        // Each row click is followed by opened for the activity it must start; the email and phone
        // rows both start ChangeContactActivity and are told apart by its isEmail.
        profile.opened(ChangeNameActivity::class.java)
        profile.binding.llEmail.performClick()
        assertTrue(profile.opened(ChangeContactActivity::class.java).isEmail)
        profile.binding.llPhoneNumber.performClick()
        assertTrue(!profile.opened(ChangeContactActivity::class.java).isEmail)
        profile.binding.llPassword.performClick()
        profile.opened(ChangePasswordActivity::class.java)
        profile.binding.llSignInUser.performClick()
        profile.opened(ChangeAccountActivity::class.java)
        profile.binding.llNotification.performClick()
        profile.opened(NotificationActivity::class.java)
        profile.binding.llReferralCode.performClick()
        profile.opened(ReferralCodeActivity::class.java)
    }

    @Test
    fun anAgentSeesTheirAgentInformation() {
        signIn(backend, "carol@example.com")
        val profile = openMyProfile()
        // The agent row is visible for this account.
        assertEquals(View.VISIBLE, profile.binding.llAgentInfo.visibility)

        profile.binding.llAgentInfo.performClick()
        val info = profile.opened(AgentInfoActivity::class.java)

        // The agent details are searched for by text anywhere in the info screen's decor view.
        val root = info.window.decorView
        assertTrue(findText(root, "Lakeview Realty Inc.") != null)
        assertTrue(findText(root, "Ontario") != null)
        assertTrue(findText(root, "Toronto Regional Real Estate Board") != null)
    }
}
