/*
 * Handles a click in one of two ways chosen by kind: 0 opens a precon contact-agent dialog, and
 * any other value applies a property filter. For kind 0, primary must be a HousePhotosInfo and
 * secondary a PreconHousePhotoListActivity. For any other kind, primary must be a
 * PropertyFilterBinder and secondary a PopupCancelCallback. Both arguments are untyped and cast
 * inside onClick, so a mismatched pairing throws ClassCastException at click time, not at
 * construction.
 */
package com.garterel.android.ui.map.housephoto

import android.view.View
import com.garterel.android.model.HousePhotosInfo
import com.garterel.android.ui.listing.ContactDialogType
import com.garterel.android.ui.listing.ContactUsWithAgentDialog
import com.garterel.android.ui.map.precon.PopupCancelCallback
import com.garterel.android.ui.map.precon.PropertyFilterBinder
import com.garterel.android.utils.AnalyticsTracker
import com.tencent.mmkv.MMKV

class HousePhotoActionListener(
    private val kind: Int,
    private val primary: Any,
    private val secondary: Any
) : View.OnClickListener{
    override fun onClick(v: View){
        when (kind){
            0 -> {
                primary as HousePhotosInfo
                var activity = secondary as PreconHousePhotoListActivity
                AnalyticsTracker.logger.logEvent("contact_agent_click", "precon_photos")
                // For-sell listings prefill schedule_message and others prefill contact_message,
                // with null becoming an empty string; the project id comes from the hosting
                // activity.
                val dialog = ContactUsWithAgentDialog.newInstance(
                    contactType = ContactDialogType.PRECON,
                    message = if (primary.isForSellType()) primary.schedule_message.orEmpty() else primary.contact_message.orEmpty(),
                    mlNum = primary.ml_num.orEmpty(),
                    agentName = primary.bind_agent_user?.name.orEmpty(),
                    agentPicture = primary.bind_agent_user?.picture.orEmpty(),
                    idProject = activity.projectId,
                    showTrustPilot = primary.show_trustpilot ?: false,
                    agentSlug = primary.bind_agent_user?.slug,
                    gaHsLabel = "precon_photos",
                    contactFormId = primary.contact_form_id)

                dialog.show(activity.supportFragmentManager, "")
            }

            else ->{

                primary as PropertyFilterBinder
                secondary as PopupCancelCallback
                val option = primary.filter
                if (option != null) {
                    // The stored "preconPropertyLabels" entry is cleared before rebinding, and
                    // only when a filter is present.
                    MMKV.defaultMMKV().remove("preconPropertyLabels")
                    primary.bindFilter(option)
                }
                // The label refresh and onResult("") run even when filter is null.
                primary.refreshLabels()
                secondary.onResult("")

            }
        }
    }
}
