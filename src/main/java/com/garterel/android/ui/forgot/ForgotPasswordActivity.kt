/*
 * Forgot-password entry screen: it loads country dial codes into two parallel lists and shows the
 * first code, prefills the email or phone field from MMKV according to the saved sign-in method,
 * and opens ForgotPasswordVerifyCodeActivity when the model's message result arrives. The layout
 * binding and the ForgotPasswordModel are created in getLayout. initData wires the LiveData
 * observers and starts the country-code request under a loading dialog. initView sets the click
 * listeners and then prefills. The activity registers itself in ActivityStack so the verify screen
 * can close it by class.
 */
package com.garterel.android.ui.forgot

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.click.ClickDispatcher
import app.tip.TipClickListener
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.model.CountrycodeX
import com.garterel.android.network.NetClient
import com.garterel.android.network.launchRequest
import com.garterel.android.ui.account.AccountActionClickListener2
import com.garterel.android.ui.account.ActionClickListener3
import com.garterel.android.ui.account.PopupClickListener
import com.garterel.android.utils.ActivityStack
import com.garterel.android.utils.AnalyticsTracker
import com.tencent.mmkv.MMKV
import databinding.ForgotPasswordBinding
import toast.ToastMessage
import toast.Toaster
import unnamed.applyStatusBar

class ForgotPasswordActivity : BaseActivity() {
    lateinit var forgotPasswordModel: ForgotPasswordModel
    var phone: String? = null
    var countryCode: String? = null
    var email: String? = null

    /**
     * Kept index-aligned with countryCodes, so countryNames[i] is countryCodes[i].name.
     */
    val countryNames: ArrayList<String> = ArrayList()
    val countryCodes: ArrayList<CountrycodeX> = ArrayList()

    // ViewBinding 绑定对象
    lateinit var binding: ForgotPasswordBinding

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun getLayout(): Any {
        // 使用 ViewBinding 绑定布局
        binding = ForgotPasswordBinding.inflate(layoutInflater)
        forgotPasswordModel = ViewModelProvider(this)[ForgotPasswordModel::class.java]
        return binding.root
    }

    override fun initData() {
        forgotPasswordModel.countryCodeLiveData.observe(this) {
            // Both lists are cleared first so a repeated emission replaces the entries rather than
            // appending to them.
            countryCodes.clear()
            countryNames.clear()
            countryCodes.addAll(it.countrycode)
            for (countryCodeX in it.countrycode) {
                countryNames.add(countryCodeX.name)
            }
            // The first entry becomes the displayed default; an empty list leaves the text as it
            // was.
            it.countrycode.getOrNull(0)?.let { countryCodeX ->
                binding.tvCountryCode.text = countryCodeX.countrycode
            }
        }
        // LiveData replays its current value to a new observer, so if a result already exists that
        // first delivery is skipped and only a fresh result opens the verify screen.
        var replayedMessageResult = forgotPasswordModel.messageResultLiveData.value != null
        forgotPasswordModel.messageResultLiveData.observe(this) {
            if (replayedMessageResult) {
                replayedMessageResult = false
                return@observe
            }
            val message = it.message
            if (message != null && message != "") {
                Toaster.show(ToastMessage().apply { this.text = message })
            }
            startActivity(
                Intent(
                    this@ForgotPasswordActivity,
                    ForgotPasswordVerifyCodeActivity::class.java
                ).apply {
                    // Email mode is detected by the email field being visible, and only that
                    // mode's extras are sent, so the next screen reads empty strings for the
                    // others.
                    if (binding.etEmail.visibility == View.VISIBLE) {
                        this.putExtra("email", email)
                    } else {
                        this.putExtra("phone", phone)
                        this.putExtra("countryCode", countryCode)
                    }
                })
        }

        // Any value posted here, including the true posted by the request below, closes the
        // loading dialog.
        forgotPasswordModel.loadingLiveData.observe(this) {
            dismissLoadingDialog()
        }
        showLoadingDialog()
        forgotPasswordModel.launchRequest(
            { NetClient.apiService.getCountryCodes() },
            { forgotPasswordModel.countryCodeLiveData.postValue(it) },
            { forgotPasswordModel.loadingLiveData.postValue(true) }
        )
    }

    override fun initView() {
        ActivityStack.getInstance().addActivity(this)
        val bar = ImmersionBar.with(this, false)
        bar.navigationBarColor(R.color.navigation_bar_color)
        bar.fitsSystemWindows(true)
        applyStatusBar(bar, R.color.app_main_color, false)
        binding.ivClose.setOnClickListener(ClickDispatcher(this, 2))
        //区号的点击事件
        binding.tvCountryCode.setOnClickListener(AccountActionClickListener2(this, 1))
        binding.llEmail.setOnClickListener(ActionClickListener3(this, 1))
        binding.llPhone.setOnClickListener(TipClickListener(this, 2))
        binding.tvSendCode.setOnClickListener(PopupClickListener(this, 1))

        // These locals shadow the phone and email fields, which stay unchanged here.
        val email = MMKV.defaultMMKV().decodeString("email")
        val phone = MMKV.defaultMMKV().decodeString("phone")
        val signInVia = MMKV.defaultMMKV().decodeString("sign_in_via")
        if (signInVia == "email") {
            if (!TextUtils.isEmpty(email)) {
                binding.etEmail.setText(email)
                // Clicking programmatically runs the listener set above, so listeners must be
                // attached before this prefill.
                binding.llEmail.performClick()
            }
        } else {
            if (!TextUtils.isEmpty(phone)) {
                // Every occurrence of each listed prefix is removed, e.g. "+441234" becomes
                // "1234".
                val replace = phone?.replace("+86", "")
                    ?.replace("+852", "")
                    ?.replace("+91", "")
                    ?.replace("+1", "")
                    ?.replace("+44", "")
                binding.etPhone.setText(replace)
                binding.llPhone.performClick()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.getInstance().finishActivity(this)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logPageView("forgot_password")
    }
}
