/*
 * A single click listener picks its behaviour from an integer action code fixed at construction
 * and casts the untyped target to the screen that code expects, so target and code must be paired
 * correctly or the cast throws on click. Code 0 checks that a reason was chosen on an agent change
 * request before asking for confirmation, and code 1 closes the referral code screen. Code 2
 * gathers the selected municipality filter ids, saves them to MMKV and starts a customized home
 * search. Any other code either shares a watchlist from its menu dialog or first offers to make it
 * public.
 */
package com.garterel.android.ui.account

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.garterel.android.ui.onboard.OnBoardFilterActivity
import com.garterel.android.ui.watched.ShareWatchlistCallback
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.HsAlertDialog
import com.garterel.android.views.MultipleWatchListMenuDialog
import com.tencent.mmkv.MMKV
import toast.ToastMessage
import toast.Toaster
import logging.Logger2

class ActionClickListener2 constructor(private val target: Any, private val action:Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when(action){
            0->{
                val theActivity = target as AgentChangeRequestActivity
                AnalyticsTracker.logger.logEvent("agent_change_request_submit_click")
                // With no reason chosen the user only gets a toast, so the confirmation dialog is
                // reached only with a reason set.
                if (theActivity.selectedReason.isEmpty()) {
                    val message = "Please select a reason"
                    if (message != "") {
                        val params = ToastMessage()
                        params.text = message
                        Toaster.show(params)
                    }
                } else {
                    // Nothing is submitted here; the dialog is given an AgentChangeSubmitCallback
                    // bound to this activity to act on the user's answer.
                    HsAlertDialog(theActivity,"Confirm Submission","Are you sure you want to submit this agent change request?","Cancel","Confirm",AgentChangeSubmitCallback(theActivity),true).show()
                }
            }
            1->{
                (target as ReferralCodeActivity).finish()
            }
            2->{
                val activity = target as OnBoardFilterActivity
                AnalyticsTracker.logger.logEvent("onboarding_action","city_next")

                val list = arrayListOf<Int>()
                // Every adapter item is cast to CustomizedMunicipalityFilter, and the ids of
                // selected filters from all groups are flattened into one list in adapter order.
                activity.customizeAdapter.data.forEach {
                    (it as com.garterel.android.model.CustomizedMunicipalityFilter).list.forEach {filter->
                        if ( filter.isSelect)  list.add(filter.id)
                    }
                }
                Logger2.log(">>>>$list")

                // The list is stored as a comma-joined string: for ids 3 and 17, toString gives
                // "[3, 17]" and the replacements leave "3,17".
                MMKV.defaultMMKV().encode("label_filter_city", list.toString().replace("[","").replace("]","").replace(" ",""))
                // The same id list drives the search, with an empty list as the second argument.
                activity.recommendModel.searchHomePageCustomize(list, arrayListOf(), 6000000,0)
            }
            else->{
                val abc = (target as MultipleWatchListMenuDialog)
                val model = abc.watchListViewModel
                val fragment = model.fragment;val it = model.item
                val privacy = it.privacy
                // A null privacy or any value other than 1 counts as private, so only 1 goes
                // straight to sharing.
                if(privacy == null || privacy != 1){
                    AnalyticsTracker.logger.logEvent("watchlists_actions","private_to_share")

                    // The change to public and the share that follows are left to
                    // ShareWatchlistCallback, which gets the item and its fragment.
                    HsAlertDialog(model.activity,"Share watchlist","This watchlist is private,do you want to change it to public and share?","Cancel","OK",ShareWatchlistCallback(it, fragment),true).show()
                }else{
                    AnalyticsTracker.logger.logEvent("watchlists_actions","share_watchlist")

                    val meta = it.meta
                    // Sharing is skipped without feedback when meta is null, when the fragment has
                    // no activity, or when the share text is empty.
                    if (meta != null) {
                        val coreContext = fragment.activity
                        if (coreContext != null) {
                            val shareContent = meta.getShareContent()
                            val str = shareContent
                            if (!TextUtils.isEmpty(str)) {
                                val intent2 = Intent()
                                intent2.setAction(Intent.ACTION_SEND)
                                intent2.putExtra(Intent.EXTRA_TEXT, str)
                                intent2.setType("text/plain")
                                // The chooser lets the user pick any app that accepts plain text.
                                coreContext.startActivity(Intent.createChooser(intent2, "choose to share"))
                            }
                        }
                    }
                }

                // The menu dialog is dismissed in both branches, after the alert or chooser has
                // been started.
                abc.dismiss()
            }
        }
    }
}
