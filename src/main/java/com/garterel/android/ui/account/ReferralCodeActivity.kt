/*
 * Lets the user enter a referral code, or shows a previously saved one read-only, and closes once
 * the account view model reports a profile result. getLayout inflates the view binding that every
 * later view access depends on. initData subscribes to two AccountViewModel streams: profileMsg
 * logs an analytics event, shows any non-empty message as a toast and finishes the screen, while
 * actionDone dismisses the loading dialog. The Save click is handed to ReferralSubmitListener with
 * this activity. A code stored under "referral_code" in the default MMKV store hides the edit
 * controls.
 */
package com.garterel.android.ui.account

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.utils.AnalyticsTracker
import com.tencent.mmkv.MMKV
import databinding.ActivityReferralCodeBinding
import toast.ToastMessage
import toast.Toaster
import unnamed.applyStatusBar

class ReferralCodeActivity : BaseActivity() {

    lateinit var binding: ActivityReferralCodeBinding

    override fun getLayout(): Any {
        // binding is lateinit, so any access before this assignment throws.
        binding = ActivityReferralCodeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        accountViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        // Every profileMsg emission closes the screen, even one with a null or empty message,
        // which only skips the toast.
        accountViewModel.profileMsg.observe(this, Observer {
            AnalyticsTracker.logEvent("user_profile_update", "referral_code")
            val message = it.message
            if (!message.isNullOrEmpty()) {
                val toast = ToastMessage()
                toast.text = message
                Toaster.show(toast)
            }
            finish()
        })
        // Runs on each actionDone emission, separately from the profileMsg handling.
        accountViewModel.actionDone.observe(this, {
            dismissLoadingDialog()
        })
    }

    override fun initView() {
        ImmersionBar.with(this, false)
            .navigationBarColor(R.color.navigation_bar_color)
            .fitsSystemWindows(true)
            .applyStatusBar(R.color.app_main_color, false)
        binding.ivClose.setOnClickListener {
            finish()
        }
        binding.tvSave.setOnClickListener(
            ReferralSubmitListener(this@ReferralCodeActivity)
        )
        binding.ivDel.setOnClickListener {
            binding.etReferralCode.setText("")
        }
        // A missing key becomes an empty string, which leaves the field editable and the Save
        // button visible.
        var referralCode = MMKV.defaultMMKV().decodeString("referral_code") ?: ""
        // A referral code was already saved: show it read-only
        if (!TextUtils.isEmpty(referralCode)) {
            binding.etReferralCode
                .setTextColor(resources.getColor(R.color.color_gray_dark))
            binding.etReferralCode.setText(referralCode)
            // Clearing both focus flags keeps the field from gaining focus by key or by touch, so
            // the shown code cannot be edited.
            binding.etReferralCode.isFocusable = false
            binding.etReferralCode.isFocusableInTouchMode = false
            binding.ivDel.visibility = View.GONE
            binding.tvSave.visibility = View.GONE
            binding.rlReferralCode.setBackgroundResource(R.drawable.shape_10radius_gray_fill)
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logPageView("user_profile_referral_code")
    }

    /**
     * Assigned in initData; reading it before that throws because it is lateinit.
     */
    lateinit var accountViewModel : AccountViewModel
}
