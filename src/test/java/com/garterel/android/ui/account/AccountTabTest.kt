/*
 * Drives the Account tab of MainActivity against a local Backend that is started fresh before each
 * test and stopped once quiet after it. Each test stores a session with signIn or guestToken
 * before openAccountTab builds the activity, because the tab reads the stored token and user as it
 * loads. A test then taps a row and checks either the screen started, through awaitScreen or
 * opened, or what the backend stored.
 */
package com.garterel.android.ui.account

import com.garterel.android.testkit.*
import android.content.Intent
import android.view.View
import backend.Backend
import chat.ChatFragment
import com.garterel.android.R
import com.garterel.android.ui.chat.HSChatWindowActivity
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.main.MainActivity
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AccountTabTest {
    /**
     * Fresh for each test; signIn writes to its tokens map, and the assertions read its data and
     * requests.
     */
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend().start()
    }

    @After
    fun stop() {
        // stopWhenQuiet rather than a plain stop, so requests the tab still makes after the
        // assertions fail in this test and not while the next one starts.
        backend.stopWhenQuiet()
    }

    @Test
    fun signedInTheTabShowsTheUser() {
        // Must run before openAccountTab, because the tab loads the user from the stored access
        // token when it is first shown.
        signIn(backend, "ben@example.com")
        val (_, tab) = openAccountTab()
        val b = tab.accountBinding

        // Only the name is waited for, because the answer arrives on another thread; the checks
        // below assume the other fields are filled by the time the name appears.
        assertTrue(waitUntil { b.nameText.text.toString() == "Ben Wong" })
        assertEquals("ben@example.com", b.emailText.text.toString())
        assertEquals("6045550142", b.phoneText.text.toString())
        assertEquals(View.VISIBLE, b.premiumText.visibility)
        assertEquals(View.VISIBLE, b.myAgentLayout.visibility)
        assertEquals(View.VISIBLE, b.liveChatLayout.visibility)
    }

    @Test
    fun signedOutTheTabOffersSignIn() {
        // The guest token maps to an empty email in backend.tokens, so no user is behind it; the
        // tab should offer the LoginFragment dialog and leave the name empty.
        guestToken(backend)
        val (main, tab) = openAccountTab()

        assertTrue(waitUntil { main.shownDialog<LoginFragment>() != null })
        assertEquals("", tab.accountBinding.nameText.text.toString())
    }

    @Test
    fun theShareRowSharesTheAppLink() {
        signIn(backend, "ben@example.com")
        val (main, tab) = openAccountTab()
        // Waits for init_app to be stored, since the share text checked below comes from that init
        // answer.
        assertTrue(waitUntil { MMKV.defaultMMKV().decodeString("init_app") != null })

        tab.accountBinding.shareLayout.performClick()

        // The share is wrapped in a chooser, and the actual ACTION_SEND intent travels as its
        // EXTRA_INTENT.
        val chooser = awaitScreen(main)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The stand-in's init answer: its title and Android download link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(" https://homes.example/download"))
    }

    @Test
    fun theLiveChatRowOpensTheChatWindow() {
        signIn(backend, "ben@example.com")
        val (main, tab) = openAccountTab()
        // Not asserted: if the row never appears, opened fails below instead.
        waitUntil { tab.accountBinding.liveChatLayout.visibility == View.VISIBLE }

        tab.accountBinding.liveChatLayout.performClick()

        // opened asserts that the next started intent names HSChatWindowActivity and then builds
        // the activity from that intent, so the chat fragment receives the extras the tab sent.
        val window = main.opened(HSChatWindowActivity::class.java)
        val chat = window.fragmentManager.findFragmentById(R.id.fl_chat) as ChatFragment
        // the chat knows the signed-in visitor
        assertEquals("ben@example.com", chat.arguments!!.getString(ChatFragment.KEY_VISITOR_EMAIL))
        window.binding.ivClose.performClick()
        assertTrue(window.isFinishing)
    }

    @Test
    fun aboutAndFeedbackRowsOpenTheirScreens() {
        signIn(backend, "ben@example.com")
        val (main, tab) = openAccountTab()

        // opened takes started intents in order, so the about screen must be consumed before the
        // feedback row is tapped on the same main activity.
        tab.accountBinding.aboutLayout.performClick()
        val about = main.opened(AboutActivity::class.java)
        about.aboutBinding.closeIcon.performClick()
        assertTrue(about.isFinishing)

        tab.accountBinding.feedbackLayout.performClick()
        main.opened(FeedbackActivity::class.java)
    }

    @Test
    fun choosingChineseRestartsTheAppInChineseAndStoresIt() {
        signIn(backend, "ben@example.com")
        val (main, tab) = openAccountTab()
        waitUntil { tab.accountBinding.nameText.text.isNotEmpty() }

        // The test expects the negative button of the language AlertDialog to be the Chinese
        // choice.
        tab.accountBinding.languageLayout.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()

        // The language is saved on the server first; user 2 is the account that signIn put behind
        // the token.
        assertTrue(waitUntil { backend.user(2)!!.get("lang").asString == "zh_CN" })
        val restart = awaitScreen(main)!!
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        // FLAG_ACTIVITY_CLEAR_TASK shows that the restart replaces the whole task rather than
        // stacking a second main screen.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("zh_CN", backend.user(2)!!.get("lang").asString)
        // 1 is the stored value this test expects for the Chinese choice.
        assertEquals(1, MMKV.defaultMMKV().decodeInt("multilingual"))
        // Building MainActivity from the restart intent checks that the choice takes effect:
        // account_title then resolves to its Chinese string.
        val restarted = org.robolectric.Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        assertEquals("账户", restarted.getString(R.string.account_title))
    }

}
