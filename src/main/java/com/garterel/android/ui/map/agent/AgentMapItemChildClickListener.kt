/*
 * Handles taps on child views inside list rows for one of two screens, chosen by the constructor's
 * type value. With type 0, each row is a House on the agent experience map. Contact and preview
 * taps go through only when the listing has no access flag set; otherwise dedicated prompt views
 * open terms dialogs or login prompts. With any other type, each row is a Municipality: picking
 * one looks up its communities in the activity's filter data, preselects the first one and moves
 * the map there, or clears the selection and disables submit.
 */
package com.garterel.android.ui.map.agent

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garterel.android.R
import com.garterel.android.model.House
import com.garterel.android.model.Municipality
import com.garterel.android.ui.tos.TosDialog
import com.garterel.android.ui.tos.VowTosDialog
import com.garterel.android.ui.watched.AddWatchCommunityActivity
import com.garterel.android.ui.webview.WebViewActivity
import com.garterel.android.ui.webview.WebViewLauncher
import com.garterel.android.utils.AnalyticsTracker.EventLogger
import com.garterel.android.utils.ImpressionManager
import com.chad.library.adapter.base.listener.OnItemChildClickListener

/**
 * The activity is cast per branch, so type 0 requires an AgentExperienceMapActivity and any other
 * value requires an AddWatchCommunityActivity; a mismatch throws ClassCastException at the first
 * tap.
 */
class AgentMapItemChildClickListener(
    private val activity: AppCompatActivity,
    private val type: Int
) : OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // type 0: listings on the agent experience map; any other type: municipality filter when adding a watched community
        when (type) {
            0 -> {
                (activity as AgentExperienceMapActivity).run {
                    // position indexes adapter.data directly, and a row that is not a House makes
                    // this cast throw.
                    val item = adapter.data[position] as House
                    when (view.id) {
                        R.id.tv_contact_agent -> {
                            // All five flags must be false. A listing with any flag set shows its
                            // own prompt view instead, and that view is handled by the branches
                            // below.
                            if (!item.isAgreementRequired && !item.isNeedReLogin && !item.isLoginRequired &&
                                !item.isNotAvailable && !item.isPasswordExpired
                            ) {
                                val intent = Intent(this, WebViewActivity::class.java)
                                // The contact page address is built by appending id_listing to a
                                // fixed path.
                                intent.putExtra(
                                    "web_view_url",
                                    "https://listings.example/h5/en/listing/" + item.id_listing + "/contact"
                                )
                                startActivity(intent)
                            }
                        }
                        R.id.ll -> {
                            if (!item.isAgreementRequired && !item.isNeedReLogin && !item.isLoginRequired &&
                                !item.isNotAvailable && !item.isPasswordExpired
                            ) {
                                // position + 1 gives a 1-based rank, so the first row (position 0)
                                // is logged as 1. The same rank, id and mode string form the key
                                // for the stored impression, whose id is attached to the click
                                // event, or null if none was recorded.
                                val result = ImpressionManager.getInstance().get(
                                    ImpressionManager.buildKey(
                                        position + 1,
                                        item.id_listing,
                                        "experience_map_mode"
                                    )
                                )
                                EventLogger.logPreviewClick(
                                    "experience_map_mode",
                                    position + 1,
                                    item.id_listing,
                                    result?.id
                                )
                                // Opens the listing detail from its id and seo_suffix slug, tagged
                                // with the agent_experience source.
                                WebViewLauncher.openListing(
                                    context = this,
                                    id_listing = item.id_listing,
                                    slug = item.seo_suffix,
                                    source = "agent_experience",
                                    type = 8
                                )
                            }
                        }
                        R.id.tv_agreement_required -> {
                            // On success, TosSuccessListener reloads the map's listing previews
                            // and agent listings.
                            TosDialog(
                                this,
                                this,
                                this,
                                item.tos_source,
                                TosSuccessListener(this as AgentExperienceMapActivity)
                            )
                                .show()
                        }
                        R.id.tv_not_available -> {
                            VowTosDialog(item.id_listing, this, this, this).show()
                        }
                        R.id.tv_login_required -> {
                            // The login mode is chosen from the label text itself, so changing
                            // these label strings in layouts or resources changes which reason is
                            // passed; any unmatched label passes an empty reason.
                            val textView = view as TextView
                            val tx = textView.text.toString()
                            if ("Confirm Login" == tx) {
                                showLoginDialog("trreb_timeout")
                            } else if ("Password Expired" == tx) {
                                showLoginDialog("re-validate")
                            } else {
                                showLoginDialog("")
                            }
                        }
                    }
                }
            }
            else -> {
                (activity as AddWatchCommunityActivity).run {
                    // A row that is not a Municipality makes this cast throw.
                    val item = adapter.data[position] as Municipality
                    if (view.id == R.id.cb_filter) {
                        // If dropdown is null, nothing is dismissed and the selection still
                        // proceeds.
                        dropdown?.dismiss()
                        // Clearing every row before checking the tapped one leaves exactly one
                        // municipality checked.
                        adapter.data.forEach {
                            (it as Municipality).checked = false
                        }
                        item.checked = true
                        binding.tvMunicipality.text = item.name
                        // With null filters or no matching municipality, communities becomes
                        // empty; if several entries match, the last one wins.
                        var b = false
                        communityFilters?.let {
                            it.forEach { info ->
                                if (info.id_municipality == item.id) {
                                    communities = info.list
                                    b = true
                                }
                            }
                        }
                        if (!b) {
                            communities = emptyList()
                        }
                        // The first community is preselected by default. For example, with three
                        // matches, index 0 is checked, its name is shown, its id is stored, its
                        // detail is requested and the camera moves to its map point.
                        if (communities.isNotEmpty()) {
                            communities[0].checked = true
                            binding.tvCommunity.text = communities[0].name
                            communityId = communities[0].id
                            setSubmitEnabled(true)
                            // communityId is passed to the view model as a string.
                            mapViewModel.loadCommunityDetail(communityId.toString())
                            moveCamera(
                                communities[0].map.lat,
                                communities[0].map.lon
                            )
                        } else {
                            binding.tvCommunity.text = ""
                            // -1 marks that no community is selected, together with the disabled
                            // submit.
                            communityId = -1
                            setSubmitEnabled(false)
                        }
                    }
                }
            }
        }
    }
}
