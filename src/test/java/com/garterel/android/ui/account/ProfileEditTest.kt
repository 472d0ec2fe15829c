/*
 * Edits the signed-in account's name, password and referral code through their screens, each
 * opened from My profile, with user 2 signed in before every test. A save is judged by the screen
 * finishing, the changed field on user 2's server record and, for the name and the referral code,
 * a toast. editRulesRefuseBadValues feeds rejected input to one screen after another and then
 * checks that none of it reached the record. It ends by signing in a second account whose saved
 * referral code is shown read-only.
 */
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
        // Signing in here, before any screen opens, means every helper below opens the profile of
        // the same account.
        signIn(backend, "ben@example.com")
    }

    @After
    fun stop() {
        backend.stopWhenQuiet()
    }

    private fun openChangeName(): ChangeNameActivity {
        val profile = openMyProfile()
        profile.binding.llName.performClick()
        return profile.opened(ChangeNameActivity::class.java)
    }

    private fun openChangePassword(): ChangePasswordActivity {
        val profile = openMyProfile()
        profile.binding.llPassword.performClick()
        return profile.opened(ChangePasswordActivity::class.java)
    }

    private fun openReferralCode(): ReferralCodeActivity {
        val profile = openMyProfile()
        profile.binding.llReferralCode.performClick()
        return profile.opened(ReferralCodeActivity::class.java)
    }

    @Test
    fun changingTheNameSavesItAndCloses() {
        val screen = openChangeName()
        (screen.changeNameBinding.watchItem as EditText).setText("Benjamin Wong")

        (screen.changeNameBinding.holder as TextView).performClick()

        // The screen finishes after a successful save, so wait for that before reading the record.
        assertTrue(waitUntil { screen.isFinishing })
        assertEquals("Benjamin Wong", backend.user(2)!!.get("name").asString)
        assertTrue(waitUntil { latestToast() == "Your name has been updated" })
    }

    @Test
    fun aStrongNewPasswordIsSaved() {
        val screen = openChangePassword()
        // This value passes the screen's password check, unlike marina2025 in the rules test
        // below.
        screen.changePasswordBinding.input.setText("Marina#2025")

        screen.changePasswordBinding.text.performClick()

        assertTrue(waitUntil { screen.isFinishing })
        assertEquals("Marina#2025", backend.user(2)!!.get("password").asString)
    }

    @Test
    fun aNewPasswordTypedBetweenSpacesIsSavedWithoutThem() {
        val screen = openChangePassword()
        // The leading and trailing spaces are trimmed before the save, as the stored value shows.
        screen.changePasswordBinding.input.setText("  Marina#2025 ")

        screen.changePasswordBinding.text.performClick()

        assertTrue(waitUntil { screen.isFinishing })
        assertEquals("Marina#2025", backend.user(2)!!.get("password").asString)
    }

    @Test
    fun aReferralCodeIsSaved() {
        val screen = openReferralCode()
        // Typed in lower case, the code is stored in upper case, so welcome10 is saved as
        // WELCOME10.
        screen.binding.etReferralCode.setText("welcome10")

        screen.binding.tvSave.performClick()

        assertTrue(waitUntil { screen.isFinishing })
        assertEquals("WELCOME10", backend.user(2)!!.get("referral_code").asString)
        assertTrue(waitUntil { latestToast() == "Referral code saved" })
    }

    @Test
    fun editRulesRefuseBadValues() {
        val name = openChangeName()
        (name.changeNameBinding.watchItem as EditText).setText("")
        (name.changeNameBinding.holder as TextView).performClick()
        // An empty name is refused on the screen with this toast, and the screen stays open.
        assertTrue(waitUntil { latestToast() == "Last name cannot be empty." })
        assertFalse(name.isFinishing)

        val password = openChangePassword()
        // Counts requests to the change-password endpoint, so the test can show that the weak
        // password never left the app.
        val changes = { backend.requests.count { it == "api/user/profile/changepassword" } }
        password.changePasswordBinding.input.setText("marina2025")
        password.changePasswordBinding.text.performClick()
        // The expected text comes from the app's invalid_password string resource, so this check
        // follows that resource's wording.
        assertTrue(waitUntil { latestToast() == password.getString(com.garterel.android.R.string.invalid_password) })
        assertEquals(0, changes())
        // Harbour#2024 passes the check but equals user 2's current password, so it is refused
        // with a different toast.
        password.changePasswordBinding.input.setText("Harbour#2024")
        password.changePasswordBinding.text.performClick()
        assertTrue(waitUntil { latestToast() == "The new password must be different from the old one" })
        assertFalse(password.isFinishing)

        val referral = openReferralCode()
        referral.binding.etReferralCode.setText("no!")
        referral.binding.tvSave.performClick()
        assertTrue(waitUntil { latestToast() == "Invalid referral code" })
        // None of the refused edits reached the record: the name, password and referral code all
        // keep their starting values.
        assertEquals("Ben Wong", backend.user(2)!!.get("name").asString)
        assertEquals("Harbour#2024", backend.user(2)!!.get("password").asString)
        assertEquals("", backend.user(2)!!.get("referral_code").asString)

        // A saved referral code is shown read-only.
        signIn(backend, "carol@example.com")
        // This account already has a saved referral code, so the field shows it, cannot take focus
        // and the save button is hidden.
        val saved = openReferralCode()
        assertEquals("HOMES50", saved.binding.etReferralCode.text.toString())
        assertFalse(saved.binding.etReferralCode.isFocusable)
        assertEquals(android.view.View.GONE, saved.binding.tvSave.visibility)
    }
}
