/*
 * Starts the chat window screen and passes it the current app user's details and assigned agent as
 * intent extras.
 */
package com.garterel.android.utils

import android.content.Context
import android.content.Intent
import com.garterel.android.HSApp
import com.garterel.android.ui.chat.HSChatWindowActivity
import java.io.Serializable

object ChatLauncher {
    fun openChat(context: Context) {
        val user = HSApp.user
        // Each value falls back to an empty string when there is no user, no agent or a null
        // field, so every extra is always put.
        val province = user?.province ?: ""
        val user_id: Serializable = user?.user_id ?: ""
        val name = user?.name ?: ""
        val email = user?.email ?: ""
        val agent_id = user?.vow_agent?.id ?: ""
        val agent_name = user?.vow_agent?.name ?: ""
        val agent_region = user?.vow_agent?.region ?: ""

        val intent = Intent(context, HSChatWindowActivity::class.java)
        intent.apply {
            putExtra("KEY_GROUP_ID", "0")           // 客服分组ID
            putExtra("KEY_LICENCE_NUMBER", "YOUR_LICENCE_NUMBER") // 网页 License

            putExtra("KEY_VISITOR_NAME", name)          // 用户昵称
            putExtra("KEY_VISITOR_EMAIL", email)

            // Visitor and agent fields share the #LCcustomParam_ key prefix; user_id is typed
            // Serializable so it can hold either the id or the empty-string fallback.
            putExtra("#LCcustomParam_user_id", user_id)
            putExtra("#LCcustomParam_province", province)
            putExtra("#LCcustomParam_agent_id", agent_id)
            putExtra("#LCcustomParam_agent_name", agent_name)
            putExtra("#LCcustomParam_agent_region", agent_region)
        }
        context.startActivity(intent)
    }

}
