/*
 * Opens live chat through ChatLauncher with no signed-in user and checks that the chat window
 * still builds. HSApp.user is cleared before the test. The activity that ChatLauncher starts from
 * a bare host is then built with Robolectric, and its ChatFragment must hold an empty string as
 * the visitor name argument.
 */
package com.garterel.android.ui.chat

import android.app.Activity
import chat.ChatFragment
import com.garterel.android.HSApp
import com.garterel.android.R
import com.garterel.android.utils.ChatLauncher
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveChatTest {
    @Before
    fun clearUser() {
        // Clearing the shared HSApp.user puts the test in the no-user case.
        HSApp.user = null
    }

    @Test
    fun withoutAUserTheChatStillOpensWithEmptyVisitorFields() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        ChatLauncher.openChat(host)

        // The chat window is built from the Intent the launcher started, as the app would receive
        // it.
        val chat = Robolectric.buildActivity(HSChatWindowActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        val fragment = chat.fragmentManager.findFragmentById(R.id.fl_chat) as ChatFragment
        assertEquals("", fragment.arguments!!.getString(ChatFragment.KEY_VISITOR_NAME))
    }
}
