/*
 * Keeps listing-screen state for sending contact and tour-schedule messages and flagging a listing
 * as not interested. Both contact methods hand launchSpecial an API call, a block posting the
 * reply's data to contactResponse, and a block setting contactSent to true, so observers of those
 * two LiveData fields see the outcome. The flag method uses launchRequest and runs the caller's
 * callback from its second block.
 */
package com.garterel.android.ui.listing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garterel.android.model.ContactAgentMsgRes
import com.garterel.android.network.NetClient
import com.garterel.android.network.launchRequest
import com.garterel.android.network.launchSpecial

class ListingModel : ViewModel() {
    /**
     * Written with postValue, so updates may come from a background thread and reach observers
     * later on the main thread.
     */
    val contactResponse = MutableLiveData<ContactAgentMsgRes>()
    val contactSent = MutableLiveData<Boolean>()


    fun userContact(
        name: String?, idListing: String? = "", idProject: String? = "", phone: String?,
        mlNum: String?, email: String?, message: String?, tag: String? = "", tourViaVideoChat: String,
        idAgent: Int? = null, contactFormId: String?
    ) {
        launchSpecial({
            // Every contact request is tagged as coming from the mobile app
            val tags = arrayListOf("mobile")
            // Only null is skipped, so the default "" is still appended as a second tag.
            tag?.let {
                tags.add(it)
            }
            NetClient.apiService.sendContactMessage(
                email, idListing, idProject, message, mlNum, name,
                phone, tags, tourViaVideoChat, idAgent, contactFormId
            )
        }, {
            contactResponse.postValue(it.data)
        },
            {
                contactSent.postValue(true)
            })
    }

    /**
     * Unlike userContact, this sends only the "mobile" tag and has no defaults.
     */
    fun userContactSchedule(
        name: String?, idListing: String?, idProject: String?, phone: String?,
        mlNum: String?, email: String?, message: String?, tourViaVideoChat: String?, idAgent: Int?,
        contactFormId: String?
    ) {
        launchSpecial({
            NetClient.apiService.scheduleContact(
                email, idListing, idProject, message, mlNum, name,
                phone, arrayListOf("mobile"), tourViaVideoChat, idAgent, contactFormId
            )
        }, {
            contactResponse.postValue(it.data)
        },
            {
                contactSent.postValue(true)
            })
    }

    fun flagListingNotInterested(idListing: String, notInterested: Boolean, then: () -> Unit = {}) {
        launchRequest({
            // The API takes the flag as an integer, so true becomes 1 and false becomes 0.
            NetClient.apiService.setNotInterested(idListing, if (notInterested) 1 else 0)
        }, {
            then()
        })
    }

}
