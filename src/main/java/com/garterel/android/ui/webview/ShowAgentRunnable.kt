/*
 * Opens the agent experience map for the agent in the bridge data, passing its status, slug and
 * id. Nothing happens if the activity is gone.
 */
package com.garterel.android.ui.webview

import app.binding.MapLauncher
import com.garterel.android.model.BridgeAgentMap

class ShowAgentRunnable(
    private val webViewActivity: WebViewActivity,
    val bridgeAgentMap: BridgeAgentMap,
) : Runnable {

    override fun run() {
        webViewActivity.getActivity()?.let {
            MapLauncher.launchAgentExperienceMap(
                it,
                bridgeAgentMap.status,
                bridgeAgentMap.slug,
                bridgeAgentMap.id,
            )
        }
    }
}
