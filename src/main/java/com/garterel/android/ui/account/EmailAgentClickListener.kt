/*
 * Logs an email-contact event, then starts an ACTION_SENDTO intent with a mailto URI addressed to
 * the agent, with an empty subject and body.
 */
package com.garterel.android.ui.account

import android.content.Intent
import android.net.Uri
import android.view.View
import com.garterel.android.utils.AnalyticsTracker

class EmailAgentClickListener(
    val agentEmail: String,
    val activity: MyAgentActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Any exception, such as no app handling mailto, is only printed.
        try {
            AnalyticsTracker.logger.logEvent("agent_contact_click", "email")
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                // ACTION_SENDTO with a mailto URI limits the handlers to email apps.
                data = Uri.parse("mailto:$agentEmail")
                putExtra(Intent.EXTRA_SUBJECT, "")
                putExtra(Intent.EXTRA_TEXT, "")
            }
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
