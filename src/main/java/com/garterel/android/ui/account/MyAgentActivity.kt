/*
 * Shows an agent's name, email, phone and avatar from intent extras and lets the user request an
 * agent change. initView attaches the listeners for contact, email, phone, avatar and name.
 * initData observes the view model's latest request result and a submitted flag, stores each in a
 * field, and recomputes the request button from both fields. initData reads agentChangeViewModel,
 * which initView assigns, so initView must run first or the lateinit access throws.
 */
package com.garterel.android.ui.account

import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.base.DispatchingClickListener
import com.garterel.android.utils.AnalyticsTracker
import databinding.MyAgentBinding
import androidx.core.content.ContextCompat

class MyAgentActivity : BaseActivity() {

    private lateinit var binding: MyAgentBinding
    /**
     * Status of the latest change request. It is null before any result arrives, which leaves the
     * button enabled unless a request is pending.
     */
    var status: String? = null
    var isRequestPending = false
    private lateinit var agentChangeViewModel: AgentChangeViewModel

    override fun getLayout(): Any {
        binding = MyAgentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        // Both observers end by recomputing the button from both fields, so the outcome does not
        // depend on which LiveData emits first.
        agentChangeViewModel.latestResult.observe(this) { result ->
            status = result.status
            refreshRequestButton(this)
        }
        agentChangeViewModel.submitted.observe(this) { flag ->
            isRequestPending = flag
            refreshRequestButton(this)
        }
        agentChangeViewModel.getLatestRequest()
    }

    override fun initView() {
        // Missing extras become empty strings, so the views show blank text and the listeners
        // receive empty values instead of null.
        val agentName = intent.getStringExtra("agent_name") ?: ""
        val agentEmail = intent.getStringExtra("agent_email") ?: ""
        val agentPhone = intent.getStringExtra("agent_phone") ?: ""
        val agentPicture = intent.getStringExtra("agent_picture") ?: ""
        val agentSlug = intent.getStringExtra("agent_slug") ?: ""
        val agentProvince = intent.getStringExtra("agent_province") ?: ""

        ImmersionBar.with(this, false).navigationBarColor(R.color.color_white)
            .fitsSystemWindows(true).statusBarColor(R.color.app_main_color)
            .statusBarDarkFont(false).init()

        agentChangeViewModel = ViewModelProvider(this).get(AgentChangeViewModel::class.java)

        binding.ivClose.setOnClickListener(DispatchingClickListener(this, 1))
        binding.tvAgentName.text = agentName
        binding.tvAgentEmail.text = agentEmail
        binding.tvAgentPhone.text = agentPhone
        Glide.with(this).load(agentPicture).optionalCircleCrop().into(binding.ivAvatar)
        binding.ivAvatar.setOnClickListener(
            AgentAvatarClickListener(
                this, agentSlug, agentProvince
            )
        )
        binding.tvAgentName.setOnClickListener(
            AgentAvatarTapListener(
                this, agentSlug, agentProvince
            )
        )

        binding.llContactAgent.setOnClickListener(ContactAgentClickListener(agentName, agentPicture, agentSlug, this))
        binding.tvAgentEmail.setOnClickListener(EmailAgentClickListener(agentEmail, this))
        binding.tvAgentPhone.setOnClickListener(DialAgentClickListener(agentPhone,this))
        binding.btnRequestAgentChange.setOnClickListener(AccountActionListener(this, 1))
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logger.logPageView("my_agent")
        // Refetching on every resume picks up status changes made while the screen was in the
        // background.
        agentChangeViewModel.getLatestRequest()
    }

    companion object {
        const val requestCode = 0

        // A new change request is only possible when none is submitted, under review or pending.
        private fun refreshRequestButton(self: MyAgentActivity) {
            // Example: status "approved" with no pending submission gives enabled true and the
            // plain label. Status null with isRequestPending true disables the button but keeps
            // the "Request Agent Change" label, because the label checks only status.
            val enabled = !(self.status == "submitted" || self.status == "underReview") && !self.isRequestPending
            self.binding.btnRequestAgentChange.isEnabled = enabled
            if (self.status == "submitted" || self.status == "underReview") {
                self.binding.tvRequestChangeText.text = "Request submitted — pending review"
            } else {
                self.binding.tvRequestChangeText.text = "Request Agent Change"
            }
            if (enabled) {
                self.binding.tvRequestChangeText.setTextColor(ContextCompat.getColor(self, R.color.color_cyan_strong))
                // OR-ing in the underline bit here, and AND-ing with its inverse below, changes
                // only that flag and keeps the other paint flags.
                self.binding.tvRequestChangeText.paintFlags =
                    self.binding.tvRequestChangeText.paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
            } else {
                self.binding.tvRequestChangeText.setTextColor(ContextCompat.getColor(self, R.color.color_gray_dark))
                self.binding.tvRequestChangeText.paintFlags =
                    self.binding.tvRequestChangeText.paintFlags and android.graphics.Paint.UNDERLINE_TEXT_FLAG.inv()
            }
        }
    }
}
