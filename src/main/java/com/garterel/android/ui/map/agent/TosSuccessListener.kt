/*
 * Once the terms are accepted in TosDialog, reloads the listing previews and then the agent
 * listings on the map activity.
 */
package com.garterel.android.ui.map.agent

import com.garterel.android.ui.tos.TosDialog

class TosSuccessListener(private val activity: AgentExperienceMapActivity) :
    TosDialog.SuccessCallback {
    override fun onSuccess() {
        activity.run {
            loadListingPreviews()
            loadAgentListings()
        }
    }
}
