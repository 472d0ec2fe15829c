package com.garterel.android.ui.chat

import android.app.Activity
import chat.ChatFragment
import com.garterel.android.HSApp
import com.garterel.android.R
import com.garterel.android.model.User
import com.garterel.android.utils.ChatLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveChatTest {
    @After
    fun clearUser() {
        HSApp.user = null
    }

    @Test
    fun openingChatShowsTheChatWindowForTheSignedInUser() {
        HSApp.user = User(name = "Ben Wong", email = "ben@example.com", province = "BC", user_id = 2)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        ChatLauncher.openChat(host)

        val intent = shadowOf(host).nextStartedActivity
        assertEquals(HSChatWindowActivity::class.java.name, intent.component?.className)
        val chat = Robolectric.buildActivity(HSChatWindowActivity::class.java, intent).setup().get()
        val fragment = chat.fragmentManager.findFragmentById(R.id.fl_chat) as ChatFragment
        val args = fragment.arguments!!
        assertEquals("Ben Wong", args.getString(ChatFragment.KEY_VISITOR_NAME))
        assertEquals("ben@example.com", args.getString(ChatFragment.KEY_VISITOR_EMAIL))
        assertEquals("0", args.getString(ChatFragment.KEY_GROUP_ID))
        @Suppress("UNCHECKED_CAST")
        val params = args.getSerializable(ChatFragment.KEY_CUSTOM_PARAMS) as HashMap<String, String>
        assertEquals("BC", params["#LCcustomParam_province"])
        assertEquals("2", params["#LCcustomParam_user_id"])

        chat.binding.ivClose.performClick()
        assertTrue(chat.isFinishing)
    }

    @Test
    fun withoutAUserTheChatStillOpensWithEmptyVisitorFields() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        ChatLauncher.openChat(host)

        val chat = Robolectric.buildActivity(HSChatWindowActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        val fragment = chat.fragmentManager.findFragmentById(R.id.fl_chat) as ChatFragment
        assertEquals("", fragment.arguments!!.getString(ChatFragment.KEY_VISITOR_NAME))
    }
}
