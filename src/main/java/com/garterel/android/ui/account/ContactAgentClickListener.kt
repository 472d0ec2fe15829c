package com.garterel.android.ui.account

import android.view.View
import com.garterel.android.ui.listing.ContactDialogType
import com.garterel.android.ui.listing.ContactUsWithAgentDialog
import com.garterel.android.utils.AnalyticsTracker

class ContactAgentClickListener(
    val agentName: String,
    val agentPicture: String,
    val agentSlug: String,
    val activity: MyAgentActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        AnalyticsTracker.logger.logEvent("contact_agent_click", "myagent_form")
        // "myagent_form" is used as the event value, the gaHsLabel and the fragment tag; keep the
        // three in step so tracking and the dialog agree.
        ContactUsWithAgentDialog.newInstance(
            contactType = ContactDialogType.ACCOUNT,
            message = "please contact me",
            agentName = agentName,
            agentPicture = agentPicture,
            agentSlug = agentSlug,
            gaHsLabel = "myagent_form"
        ).show(activity.supportFragmentManager, "myagent_form")
    }
}
