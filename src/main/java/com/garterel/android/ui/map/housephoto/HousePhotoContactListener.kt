/*
 * On a tap, it logs the click and then opens one of two contact dialogs. It first picks an
 * analytics venue from whether the bound agent has a name. When agentAvailable() holds, the venue
 * decides whether the message and agent id come from the bound agent or from the transactions
 * agent. Otherwise it sends three flags to NoAgentJoinUsDialog in a Bundle.
 */
package com.garterel.android.ui.map.housephoto

import android.os.Bundle
import android.view.View
import com.garterel.android.model.HousePhotosInfo
import com.garterel.android.ui.listing.ContactDialogType
import com.garterel.android.ui.listing.ContactUsWithAgentDialog
import com.garterel.android.ui.listing.NoAgentJoinUsDialog
import com.garterel.android.utils.AnalyticsTracker

/**
 * Opens a contact dialog for a listing's photo screen: the full agent dialog when an agent is
 * available, otherwise the simpler NoAgentJoinUsDialog form.
 */
class HousePhotoContactListener(
    private val photosInfo: HousePhotosInfo,
    private val activity: HousePhotoListActivity
) : View.OnClickListener{
    override fun onClick(v: View) {
        // Example: a bind_agent_user whose name is "Ann" gives "listing_photos", while a null user
        // or a null name gives "transaction_hs_agent".
        val venueName = if (photosInfo.bind_agent_user?.name != null) "listing_photos" else "transaction_hs_agent"
        AnalyticsTracker.logger.logEvent("contact_agent_click", venueName)

        if (photosInfo.agentAvailable()){
            var message = ""
            var channel:String? = null
            var brokerageId:Int? = null
            // venueName can only be one of these two values, so exactly one branch runs, and
            // channel stays null on the listing_photos path.
            if (venueName == "listing_photos"){
                message = if (photosInfo.isForSellType()) photosInfo.schedule_message.orEmpty()
                else photosInfo.contact_message.orEmpty()
                brokerageId =  photosInfo.bind_agent_user?.id
            }else if (venueName == "transaction_hs_agent"){
                message = photosInfo.transactions?.contact_agent_message.orEmpty()
                channel = photosInfo.transactions?.contact_agent_tag
                brokerageId = photosInfo.transactions?.agent?.id
            }

            // Each agent field prefers bind_agent_user and falls back to the transactions agent.
            // idProject is empty because this is a listing screen. For-sell listings get SCHEDULE
            // and all others get CONTACT.
            val dialog = ContactUsWithAgentDialog.newInstance(
                contactType = if (photosInfo.isForSellType()) ContactDialogType.SCHEDULE else ContactDialogType.CONTACT,
                message = message,
                mlNum =photosInfo.ml_num.orEmpty() ,
                idListing = activity.listingId,
                agentName = photosInfo.bind_agent_user?.name ?: photosInfo.transactions?.agent?.name.orEmpty(),
                agentPicture = photosInfo.bind_agent_user?.picture ?: photosInfo.transactions?.agent?.picture.orEmpty(),
                idProject = "",
                showTrustPilot = photosInfo.show_trustpilot ?: false,
                agentSlug = photosInfo.bind_agent_user?.slug ?: photosInfo.transactions?.agent?.slug,
                gaHsLabel = venueName,
                tag = channel,
                agentId = brokerageId,
                contactFormId = photosInfo.contact_form_id
            )
            dialog.show(activity.supportFragmentManager, "")
        }else{
            // A null show_trustpilot is stored as false, and municipality_name may be null.
            val bundle = Bundle().apply {
                putBoolean(
                    "is_for_sell_type",
                    photosInfo.isForSellType()
                )
                putString("municipality_name", photosInfo.municipality_name)
                putBoolean("showTrustPilot", photosInfo.show_trustpilot ?: false)
            }
            NoAgentJoinUsDialog().apply {
                arguments = bundle
            }.show(activity.supportFragmentManager, "")
        }
    }
}
