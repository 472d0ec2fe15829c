package com.garterel.android.ui.chat

import androidx.fragment.app.FragmentActivity
import com.garterel.android.HSApp
import com.garterel.android.R
import com.garterel.android.model.User
import com.garterel.android.utils.ChatLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveChatTest {
    @After
    fun signOut() {
        HSApp.user = null
    }

    @Test
    fun chatOpensWithTheVisitorAndTheirDetails() {
        HSApp.user = User(name = "Alice Chen", email = "alice@example.com", province = "ON", user_id = 1)
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ChatLauncher.openChat(from)
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(HSChatWindowActivity::class.java.name, intent.component!!.className)
        assertEquals("Alice Chen", intent.getStringExtra("KEY_VISITOR_NAME"))
        assertEquals("ON", intent.getStringExtra("#LCcustomParam_province"))

        val chat = Robolectric.buildActivity(HSChatWindowActivity::class.java, intent).setup().get()
        val fragment = chat.fragmentManager.findFragmentById(R.id.fl_chat) as chat.ChatFragment
        assertEquals("Alice Chen", fragment.arguments.getString("KEY_VISITOR_NAME"))
        @Suppress("UNCHECKED_CAST")
        val params = fragment.arguments.getSerializable("KEY_CUSTOM_PARAMS") as HashMap<String, String>
        assertEquals("1", params["#LCcustomParam_user_id"])
        assertFalse(params.containsKey("KEY_VISITOR_EMAIL"))

        chat.binding.ivClose.performClick()
        assertTrue(chat.isFinishing)
    }

    @Test
    fun aGuestCanChatToo() {
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ChatLauncher.openChat(from)
        val intent = shadowOf(from).nextStartedActivity
        assertEquals("", intent.getStringExtra("KEY_VISITOR_NAME"))
        assertEquals("", intent.getSerializableExtra("#LCcustomParam_user_id"))
    }
}
