package androidx.lifecycle

import app.binding.MapLauncher
import com.garterel.android.model.BridgeAgentMap
import com.garterel.android.ui.market.MarketFragment

/**
 * The app's own Runnable that R8 placed in this package. Type 1 (MarketFragment's navToAgentMap):
 * opens the agent experience map with the page's status, slug and id, while [target] is attached
 * to an activity.
 */
class g_2(private val type: Int, private val target: Any?, private val data: Any?) : Runnable {
    override fun run() {
        when (type) {
            1 -> {
                val agentMap = data as BridgeAgentMap
                val activity = (target as MarketFragment).activity ?: return
                MapLauncher.launchAgentExperienceMap(activity, agentMap.status, agentMap.slug, agentMap.id)
            }

            else -> {}
        }
    }
}
