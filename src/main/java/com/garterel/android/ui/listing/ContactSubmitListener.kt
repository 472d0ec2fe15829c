/*
 * Reads the trimmed name, email, phone and message from the contact dialog's fields and sends them
 * through the dialog's contactUsModel, picking the request by the dialog's contactType. SCHEDULE
 * goes to userContactSchedule, while CONTACT, ACCOUNT and PRECON go to userContact with different
 * listing, project and agent values. The loading dialog is shown before the branch is chosen, and
 * a contactType outside these four sends nothing.
 */
package com.garterel.android.ui.listing

import android.view.View
import com.garterel.android.ui.account.EditTextUtils

class ContactSubmitListener(private val fragment: ContactUsWithAgentDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        val contactName = EditTextUtils.getTrimmedText(fragment.binding.etName)
        val contactEmail = EditTextUtils.getTrimmedText(fragment.binding.etContactEmail)
        val contactPhone = EditTextUtils.getTrimmedText(fragment.binding.etContactPhone)
        val contactNote = EditTextUtils.getTrimmedText(fragment.binding.etMessage)
        // The video-chat choice is sent as the string "1" when checked and "0" otherwise.
        val isSendTourViaVideoChat = if(fragment.binding.cbVideoChat.isChecked) "1" else "0"
        // loadingDialog is read through value and may be null, in which case no loading indicator
        // appears.
        fragment.loadingDialog.value?.show()
        if (fragment.contactType == ContactDialogType.SCHEDULE) {
            // Schedule requests pass an empty string in the third position, where the userContact
            // branches pass null, and send no contactTag.
            fragment.contactUsModel.userContactSchedule(
                contactName,
                fragment.idListing,
                "",
                contactPhone,
                fragment.mlNum,
                contactEmail,
                contactNote,
                isSendTourViaVideoChat,
                fragment.agentId,
                fragment.contactFormId
            )
        } else if (fragment.contactType == ContactDialogType.CONTACT) {
            // Listing contacts are the only userContact branch that forwards contactTag and
            // agentId.
            fragment.contactUsModel.userContact(
                contactName,
                fragment.idListing,
                null,
                contactPhone,
                fragment.mlNum,
                contactEmail,
                contactNote,
                fragment.contactTag,
                isSendTourViaVideoChat,
                fragment.agentId,
                fragment.contactFormId
            )
        } else if (fragment.contactType == ContactDialogType.ACCOUNT) {
            // Account contacts carry no listing: the listing id and mlNum are empty strings, and
            // the tag and agent id are null.
            fragment.contactUsModel.userContact(
                contactName,
                "",
                null,
                contactPhone,
                "",
                contactEmail,
                contactNote,
                null,
                isSendTourViaVideoChat,
                null,
                fragment.contactFormId
            )
        } else if (fragment.contactType == ContactDialogType.PRECON) {
            // Pre-construction contacts send idProject in place of a listing id, keep mlNum, and
            // leave the tag and agent id null.
            fragment.contactUsModel.userContact(
                contactName,
                null,
                fragment.idProject,
                contactPhone,
                fragment.mlNum,
                contactEmail,
                contactNote,
                null,
                isSendTourViaVideoChat,
                null,
                fragment.contactFormId
            )
        }
    }
}
