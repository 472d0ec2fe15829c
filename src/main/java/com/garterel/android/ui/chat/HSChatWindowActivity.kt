/*
 * Opens a chat window that hosts ChatFragment, configured from the launching intent's extras. Four
 * reserved keys supply the chat user name, group id, visitor name and visitor email. Every other
 * extra is copied into visitorScope as a string. The fragment is placed into fl_chat on each
 * onCreate.
 */
package com.garterel.android.ui.chat

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import chat.ChatFragment
import com.garterel.android.R
import databinding.ActivityHsChatBinding
import java.util.HashMap

class HSChatWindowActivity : AppCompatActivity() {
    lateinit var binding: ActivityHsChatBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHsChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivClose.setOnClickListener { finish() }

        val extras = intent.extras
        // With no extras every value here is null, and toString accepts extras of any type.
        val chatUserName = extras?.get("KEY_LICENCE_NUMBER")?.toString()
        val groupId = extras?.get("KEY_GROUP_ID")?.toString()
        val visitorName = if (extras?.containsKey("KEY_VISITOR_NAME") == true) {
            extras?.get("KEY_VISITOR_NAME")?.toString()
        } else {
            null
        }
        val visitorEmail = if (extras?.containsKey("KEY_VISITOR_EMAIL") == true) {
            extras?.get("KEY_VISITOR_EMAIL")?.toString()
        } else {
            null
        }
        // Every other extra is passed on as a custom parameter
        val visitorScope: HashMap<String, String> = HashMap()
        // Example: extras {KEY_GROUP_ID="7", lang="en"} give groupId "7" and visitorScope
        // {lang=en}. An extra with a null value is stored as "".
        extras?.keySet()?.forEach {
            if (!reservedExtraKeys.contains(it)) {
                visitorScope.put(it, extras?.get(it)?.toString() ?: "")
            }
        }

        // apply only builds the transaction; commit then replaces whatever fl_chat holds with a
        // new ChatFragment.
        fragmentManager.beginTransaction().apply {
            replace(
                R.id.fl_chat,
                ChatFragment.create(
                    chatUserName,
                    groupId,
                    visitorName,
                    visitorEmail,
                    visitorScope
                ),
            )
        }.commit()
    }

    companion object {
        /**
         * Any key read explicitly above must be listed here, or it is also copied into
         * visitorScope.
         */
        private val reservedExtraKeys = hashSetOf(
            "KEY_LICENCE_NUMBER",
            "KEY_GROUP_ID",
            "KEY_VISITOR_NAME",
            "KEY_VISITOR_EMAIL",
        )
    }
}
