/*
 * Logs "agent_avatar_click" and opens the agent's page with the given slug and province, the same
 * as AgentAvatarClickListener.
 */
package com.garterel.android.ui.account

import android.view.View
import com.garterel.android.ui.webview.WebViewLauncher
import com.garterel.android.utils.AnalyticsTracker

class AgentAvatarTapListener(
    val activity: MyAgentActivity,
    val agentSlug: String,
    val agentProvince: String
) : View.OnClickListener {

    override fun onClick(v: View) {
        AnalyticsTracker.logger.logEvent("agent_avatar_click")
        WebViewLauncher.openAgentPage(activity, agentSlug, agentProvince)
    }
}
