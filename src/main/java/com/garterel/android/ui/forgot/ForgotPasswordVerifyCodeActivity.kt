/*
 * Verification screen for the forgot-password flow: it reads the email or phone from the launching
 * intent and tells the user where the code went. When the model's message result arrives, it shows
 * any message, closes every ForgotPasswordActivity through ActivityStack and finishes itself. It
 * uses its own ForgotPasswordModel instance, because ViewModelProvider(this) scopes the model to
 * this activity.
 */
package com.garterel.android.ui.forgot

import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.ui.account.ActionClickListener4
import com.garterel.android.utils.ActivityStack
import databinding.VerifyCodeBinding
import toast.ToastMessage
import toast.Toaster

class ForgotPasswordVerifyCodeActivity : BaseActivity() {
    var phone: String = ""
    var countryCode: String = ""
    var email: String = ""
    lateinit var forgotPasswordModel: ForgotPasswordModel
    var statusText = ""

    // ViewBinding 绑定对象
    lateinit var binding: VerifyCodeBinding

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun getLayout(): Any {
        // Missing extras default to an empty string, so the email check below picks the phone text
        // whenever no email was passed.
        phone = intent.getStringExtra("phone") ?: ""
        countryCode = intent.getStringExtra("countryCode") ?: ""
        email = intent.getStringExtra("email") ?: ""
        val bar = ImmersionBar.with(this, false)
        bar.navigationBarColor(R.color.navigation_bar_color)
        bar.fitsSystemWindows(true)
        bar.statusBarColor(R.color.app_main_color).statusBarDarkFont(false).init()
        forgotPasswordModel = ViewModelProvider(this)[ForgotPasswordModel::class.java]

        // 使用 ViewBinding 绑定布局
        binding = VerifyCodeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {

    }

    override fun initView() {
        binding.ivClose.setOnClickListener(ActionClickListener4(this, 1))
        if (email.isNotEmpty()) {
            binding.tvSendTo.text = "A verification code has been sent to $email, please enter it below"
        } else {
            binding.tvSendTo.text =
                "A verification code has been sent to $phone, please enter it below"
        }
        forgotPasswordModel.messageResultLiveData.observe(this) {
            val message = it.message
            if (message != null && message != "") {
                Toaster.show(ToastMessage().apply { this.text = message })
            }
            // The entry screen is closed first so that finishing this one does not return to it.
            ActivityStack.getInstance().finishActivitiesByClass(ForgotPasswordActivity::class.java)
            finish()
        }
        // Any posted loading value dismisses the loading dialog.
        forgotPasswordModel.loadingLiveData.observe(this) {
            dismissLoadingDialog()
        }
        binding.tvSubmit.setOnClickListener(ClickDispatcher(this, 0))
        binding.verifyCodeView.setCompleteListener(ForgotPasswordCodeCallback(this))
    }
}
