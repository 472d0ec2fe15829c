/*
 * Opens the phone dialer with the agent's number filled in.
 */
package com.garterel.android.ui.account

import android.content.Intent
import android.net.Uri
import android.view.View
import com.garterel.android.utils.AnalyticsTracker

class DialAgentClickListener(
    val phone: String,
    val activity: MyAgentActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any exception from logging, parsing or launching, such as no app handling the dial
        // intent, is printed and swallowed.
        try {
            AnalyticsTracker.logEvent("agent_contact_click", "phone")
            val intent = Intent("android.intent.action.DIAL")
            intent.data = Uri.parse("tel:$phone")
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
