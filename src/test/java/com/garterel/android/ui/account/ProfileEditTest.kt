package com.garterel.android.ui.account

import com.garterel.android.testkit.*
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Name, password and referral code, each edited from My profile. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend().start()
        signIn(backend, "ben@example.com")
    }

    @After
    fun stop() {
        backend.stop()
    }

    private fun openChangeName(): ChangeNameActivity {
        val profile = openMyProfile()
        profile.binding.llName.performClick()
        return profile.opened(ChangeNameActivity::class.java)
    }

    @Test
    fun changingTheNameSavesItAndCloses() {
        val screen = openChangeName()
        (screen.changeNameBinding.watchItem as EditText).setText("Benjamin Wong")

        (screen.changeNameBinding.holder as TextView).performClick()

        assertTrue(waitUntil { screen.isFinishing })
        assertEquals("Benjamin Wong", backend.user(2)!!.get("name").asString)
        assertEquals("Your name has been updated", latestToast())
    }

    @Test
    fun anEmptyNameIsRefusedOnTheScreen() {
        val screen = openChangeName()
        (screen.changeNameBinding.watchItem as EditText).setText("")

        (screen.changeNameBinding.holder as TextView).performClick()

        assertEquals("Last name cannot be empty.", latestToast())
        assertFalse(screen.isFinishing)
        assertEquals("Ben Wong", backend.user(2)!!.get("name").asString)
    }

    private fun openChangePassword(): ChangePasswordActivity {
        val profile = openMyProfile()
        profile.binding.llPassword.performClick()
        return profile.opened(ChangePasswordActivity::class.java)
    }

    @Test
    fun aStrongNewPasswordIsSaved() {
        val screen = openChangePassword()
        screen.changePasswordBinding.input.setText("Marina#2025")

        screen.changePasswordBinding.text.performClick()

        assertTrue(waitUntil { screen.isFinishing })
        assertEquals("Marina#2025", backend.user(2)!!.get("password").asString)
    }

    @Test
    fun aWeakPasswordNeverLeavesTheScreen() {
        val screen = openChangePassword()
        val requests = backend.requests.size
        screen.changePasswordBinding.input.setText("marina2025")

        screen.changePasswordBinding.text.performClick()

        assertEquals(screen.getString(com.garterel.android.R.string.invalid_password), latestToast())
        assertEquals(requests, backend.requests.size)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun theOldPasswordCannotBeReused() {
        val screen = openChangePassword()
        screen.changePasswordBinding.input.setText("Harbour#2024")

        screen.changePasswordBinding.text.performClick()

        assertTrue(waitUntil { latestToast() == "The new password must be different from the old one" })
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aReferralCodeIsSaved() {
        val profile = openMyProfile()
        profile.binding.llReferralCode.performClick()
        val screen = profile.opened(ReferralCodeActivity::class.java)
        screen.binding.etReferralCode.setText("welcome10")

        screen.binding.tvSave.performClick()

        assertTrue(waitUntil { screen.isFinishing })
        assertEquals("WELCOME10", backend.user(2)!!.get("referral_code").asString)
        assertEquals("Referral code saved", latestToast())
    }

    @Test
    fun anInvalidReferralCodeShowsTheServersMessage() {
        val profile = openMyProfile()
        profile.binding.llReferralCode.performClick()
        val screen = profile.opened(ReferralCodeActivity::class.java)
        screen.binding.etReferralCode.setText("no!")

        screen.binding.tvSave.performClick()

        assertTrue(waitUntil { latestToast() == "Invalid referral code" })
        assertEquals("", backend.user(2)!!.get("referral_code").asString)
    }

    @Test
    fun aSavedReferralCodeIsShownReadOnly() {
        signIn(backend, "carol@example.com")
        val profile = openMyProfile()
        profile.binding.llReferralCode.performClick()
        val screen = profile.opened(ReferralCodeActivity::class.java)

        assertEquals("HOMES50", screen.binding.etReferralCode.text.toString())
        assertFalse(screen.binding.etReferralCode.isFocusable)
        assertEquals(android.view.View.GONE, screen.binding.tvSave.visibility)
    }
}
