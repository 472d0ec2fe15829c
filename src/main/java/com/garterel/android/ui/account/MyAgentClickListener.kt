/*
 * Opens MyAgentActivity with the agent's name, email, phone, picture, slug and province as string
 * extras, sending any null field as an empty string. When the token has no agent, the click does
 * nothing, not even an analytics event.
 */
package com.garterel.android.ui.account

import android.content.Intent
import android.view.View
import com.garterel.android.model.CheckToken
import com.garterel.android.utils.AnalyticsTracker

class MyAgentClickListener(private val checkToken: CheckToken, private val fragment: AccountFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        checkToken.agent?.let {
            AnalyticsTracker.logEvent("account_menu_click", "my_agent")
            val intent = Intent(fragment.activity, MyAgentActivity::class.java)
            intent.putExtra("agent_name", it.name ?: "")
            intent.putExtra("agent_email", it.email ?: "")
            intent.putExtra("agent_phone", it.phone ?: "")
            intent.putExtra("agent_picture", it.picture ?: "")
            intent.putExtra("agent_slug", it.slug ?: "")
            intent.putExtra("agent_province", it.province ?: "")
            fragment.startActivity(intent)
        }
    }
}
