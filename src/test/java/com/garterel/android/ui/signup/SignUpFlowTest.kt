/*
 * Drives the sign-up screens end to end under Robolectric against a test Backend, building each
 * step's activity from the Intent the previous step fired. The route runs from the details form
 * (phone, or a separate email screen) to terms of use to the verification code. Each test then
 * checks what the Backend stored: the user record behind the guest token, the sent codes, and the
 * MMKV sign-in keys. Other tests cover field validation, an already-registered phone, the agent
 * fields, and that recreating the first screen does not replay its navigation.
 */
package com.garterel.android.ui.signup

import com.garterel.android.testkit.*
import android.content.Intent
import backend.Backend
import com.garterel.android.R
import com.garterel.android.ui.login.pickFromPopup
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignUpFlowTest {
    private lateinit var backend: Backend
    private lateinit var token: String

    @Before
    fun start() {
        backend = Backend().start()
        // The guest token is kept because sign-up is expected to bind it to the new account, and
        // the final asserts read the user back through it.
        token = guestToken(backend)
    }

    @After
    fun stop() = backend.stopWhenQuiet()

    /**
     * Waits until the activity's next started Intent targets the given screen, then takes it.
     * Peeking while polling leaves the queue intact, and the final nextStartedActivity consumes
     * the Intent so a later call sees the following launch.
     */
    private fun next(from: android.app.Activity, screen: Class<*>): Intent {
        val shadow = shadowOf(from)
        assertTrue(waitUntil { shadow.peekNextStartedActivity()?.component?.className == screen.name })
        return shadow.nextStartedActivity
    }

    @Test
    fun threeStepsEndSignedInAndAWrongCodeIsRefused() {
        val details = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        // The country code appears asynchronously, and the sent-code lookup below uses the phone
        // with that prefix, so the test waits for it before typing.
        assertTrue(waitUntil { details.binding.tvCountryCode.text.toString() == "+1" })
        details.binding.etName.setText("Bob Li")
        details.binding.etPhone.setText("6475550123")
        details.binding.etPassword.setText("pass1234")
        details.binding.tvNext.performClick()

        val terms = Robolectric.buildActivity(SignUpTermsOfUseActivity::class.java,
            next(details, SignUpTermsOfUseActivity::class.java)).setup().get()
        assertTrue(waitUntil { terms.binding.tvTerms2.text.contains("Toronto Regional") })
        terms.binding.tvAccept.performClick()

        val code = Robolectric.buildActivity(SignUpVerifyCodeActivity::class.java,
            next(terms, SignUpVerifyCodeActivity::class.java)).setup().get()
        // The Backend records sent codes keyed by the full number, country code plus typed digits.
        val sent = backend.data.getAsJsonObject("sent_codes").get("+16475550123").asString
        // Picks a code that can never equal the sent one: '1111' if the sent code is '0000',
        // otherwise '0000'.
        code.signupVerifyCodeBinding.etVerifyCode.setText(if (sent == "0000") "1111" else "0000")
        code.signupVerifyCodeBinding.tvRegister.performClick()
        assertTrue(waitUntil { latestToast() == "The verification code is incorrect" })
        // A refused code must leave nobody signed in, so no login name is stored yet.
        assertNull(MMKV.defaultMMKV().decodeString("login_name"))

        code.signupVerifyCodeBinding.etVerifyCode.setText(sent)
        code.signupVerifyCodeBinding.tvRegister.performClick()
        // Success is detected by the code screen finishing; the stored login name and the user's
        // name, password and first accepted terms source are then read back.
        assertTrue(waitUntil { code.isFinishing })
        assertEquals("+16475550123", MMKV.defaultMMKV().decodeString("login_name"))
        val user = backend.userOf(token)
        assertEquals("Bob Li", user.get("name").asString)
        assertEquals("pass1234", user.get("password").asString)
        assertEquals("TRREB", user.getAsJsonArray("tos_accepted")[0].asString)
    }

    @Test
    fun signUpByEmailSendsTheCodeToTheEmail() {
        val details = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        // The email option leaves the phone form for a separate email screen, whose fields are
        // found by view id.
        details.binding.llEmail.performClick()
        val email = Robolectric.buildActivity(SignUpStep3Activity::class.java,
            next(details, SignUpStep3Activity::class.java)).setup().get()
        email.findViewById<android.widget.EditText>(R.id.et_name)!!.setText("Dora")
        email.findViewById<android.widget.EditText>(R.id.et_email)!!.setText("dora@example.com")
        email.findViewById<android.widget.EditText>(R.id.et_password)!!.setText("pass1234")
        email.findViewById<android.view.View>(R.id.tv_next)!!.performClick()

        val terms = Robolectric.buildActivity(SignUpTermsOfUseActivity::class.java,
            next(email, SignUpTermsOfUseActivity::class.java)).setup().get()
        // Waits for the terms to load into the screen's model before accepting, as the first test
        // waits for their text.
        assertTrue(waitUntil { terms.signupModel.tos.value != null })
        terms.binding.tvAccept.performClick()
        val code = Robolectric.buildActivity(SignUpVerifyCodeActivity::class.java,
            next(terms, SignUpVerifyCodeActivity::class.java)).setup().get()
        assertEquals("Sent to dora@example.com", code.signupVerifyCodeBinding.tvSendTo.text.toString())
        code.signupVerifyCodeBinding.etVerifyCode.setText(
            backend.data.getAsJsonObject("sent_codes").get("dora@example.com").asString)
        code.signupVerifyCodeBinding.tvRegister.performClick()

        assertTrue(waitUntil { code.isFinishing })
        // Success closes the whole chain: each earlier step must be finishing as well.
        assertTrue(email.isFinishing && terms.isFinishing && details.isFinishing)
        assertEquals("dora@example.com", backend.tokens[token])
        assertEquals("email", MMKV.defaultMMKV().decodeString("sign_in_via"))
    }

    @Test
    fun anEmailWithoutAPhoneOnTheFirstFormSkipsTheCode() {
        val details = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        assertTrue(waitUntil { details.binding.tvCountryCode.text.isNotEmpty() })
        details.binding.etName.setText("Erin")
        details.binding.etEmail.setText("erin@example.com")
        details.binding.etPassword.setText("pass1234")
        details.binding.tvNext.performClick()

        val terms = Robolectric.buildActivity(SignUpTermsOfUseActivity::class.java,
            next(details, SignUpTermsOfUseActivity::class.java)).setup().get()
        assertTrue(waitUntil { terms.signupModel.tos.value != null })
        terms.binding.tvAccept.performClick()
        val code = Robolectric.buildActivity(SignUpVerifyCodeActivity::class.java,
            next(terms, SignUpVerifyCodeActivity::class.java)).setup().get()
        // No code is typed: with an email and no phone on the first form, register must succeed
        // without one.
        code.signupVerifyCodeBinding.tvRegister.performClick()

        assertTrue(waitUntil { code.isFinishing })
        assertEquals("erin@example.com", backend.tokens[token])
        assertEquals("erin@example.com", MMKV.defaultMMKV().decodeString("login_name"))
    }

    @Test
    fun anAgentSignUpSendsTheTypedBrokerageName() {
        val details = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        assertTrue(waitUntil { details.binding.tvCountryCode.text.isNotEmpty() })
        details.binding.etName.setText("Fay")
        details.binding.etEmail.setText("fay@example.com")
        details.binding.etPassword.setText("pass1234")
        details.binding.tvNext.performClick()

        val terms = Robolectric.buildActivity(SignUpTermsOfUseActivity::class.java,
            next(details, SignUpTermsOfUseActivity::class.java)).setup().get()
        assertTrue(waitUntil { terms.signupModel.tos.value != null })
        terms.binding.tvAccept.performClick()
        val code = Robolectric.buildActivity(SignUpVerifyCodeActivity::class.java,
            next(terms, SignUpVerifyCodeActivity::class.java)).setup().get()
        // The agent boards load asynchronously and the province and board pickers need them, so
        // the test waits before opening those pickers.
        assertTrue(waitUntil { code.agentBoards != null })
        code.signupVerifyCodeBinding.cbIsAgent.performClick()
        code.signupVerifyCodeBinding.llProvince.performClick()
        pickFromPopup(code, "Ontario")
        code.signupVerifyCodeBinding.llBoardName.performClick()
        pickFromPopup(code, "Toronto Regional Real Estate Board")
        code.signupVerifyCodeBinding.etBrokerageName.setText("Maple Realty")
        code.signupVerifyCodeBinding.tvRegister.performClick()

        assertTrue(waitUntil { code.isFinishing })
        val agent = backend.userOf(token).getAsJsonObject("agent")
        // The board is saved as its short code, not the full name picked in the popup.
        assertEquals("TRREB", agent.get("board_name").asString)
        assertEquals("Maple Realty", agent.get("brokerage_name").asString)
    }

    @Test
    fun recreatingTheFirstStepAfterTheCodeWasSentOpensNoSecondTermsScreen() {
        val controller = Robolectric.buildActivity(SignUpActivity::class.java).setup()
        val details = controller.get()
        assertTrue(waitUntil { details.binding.tvCountryCode.text.toString() == "+1" })
        details.binding.etName.setText("Bob Li")
        details.binding.etPhone.setText("6475550123")
        details.binding.etPassword.setText("pass1234")
        details.binding.tvNext.performClick()
        // The terms Intent carries the phone as typed, without the country code.
        assertEquals("6475550123", next(details, SignUpTermsOfUseActivity::class.java).getStringExtra("phone"))

        // recreate() rebuilds the activity as after a configuration change; the new instance must
        // start nothing, so the earlier navigation to terms is not fired a second time.
        val again = controller.recreate().get()
        pause()
        assertNull(shadowOf(again).peekNextStartedActivity())
    }

    @Test
    fun theFirstStepChecksItsFieldsAndARegisteredPhone() {
        val details = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        val res = RuntimeEnvironment.getApplication().resources
        assertTrue(waitUntil { details.binding.tvCountryCode.text.isNotEmpty() })

        // Validation order is checked one step at a time: empty form, then a bad email, then a
        // missing password, each reported as a toast read from resources.
        details.binding.tvNext.performClick()
        assertTrue(waitUntil { latestToast() == res.getString(R.string.error_signup_phone_empty) })

        details.binding.etEmail.setText("not-an-email")
        details.binding.tvNext.performClick()
        assertTrue(waitUntil { latestToast() == res.getString(R.string.error_email_invalid) })

        details.binding.etEmail.setText("bob@example.com")
        details.binding.tvNext.performClick()
        assertTrue(waitUntil { latestToast() == res.getString(R.string.error_password_empty) })

        // A phone that is already registered gets no code.
        details.binding.etEmail.setText("")
        details.binding.etName.setText("Alice")
        details.binding.etPhone.setText("4165550101")
        details.binding.etPassword.setText("pass1234")
        details.binding.tvNext.performClick()

        // The registered-phone refusal must appear as a toast, and no next screen may be started.
        assertTrue(waitUntil { latestToast() == "This account is already registered, please sign in" })
        assertEquals(null, shadowOf(details).peekNextStartedActivity())
    }
}
