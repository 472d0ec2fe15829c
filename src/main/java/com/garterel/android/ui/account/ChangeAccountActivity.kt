/*
 * Builds the screen for changing the sign-in account between an email address and a phone number.
 * getLayout inflates the layout and fills the lateinit binding; initView and initData both read
 * that binding, so they depend on getLayout having run first. initView shows either the phone or
 * the email section, based on the stored login name, and attaches the click handlers. initData
 * gets the AccountViewModel, requests the country codes behind a loading dialog, and reacts to its
 * LiveData. A profile message swaps the entry panel for the verify panel, and a later sign-in
 * message closes the screen only once that verify panel is showing.
 */
package com.garterel.android.ui.account

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.click.ClickDispatcher
import app.click.CodeCompleteListener
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.model.CountrycodeX
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.verifycodelib.VerifyCodeView
import com.tencent.mmkv.MMKV
import databinding.ChangeAccountBinding
import app.tip.TipClickListener

class ChangeAccountActivity : BaseActivity() {
    /**
     * Assigned only inside getLayout; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ChangeAccountBinding

    override fun getLayout(): Any {
        val view = layoutInflater.inflate(R.layout.activity_change_account, null, false)
        // Look up every required child view; the first one missing is reported by its id
        var id = R.id.et_email
        // Each return@bind leaves the block with id still holding the failed lookup. For example,
        // if iv_del is absent, id is R.id.iv_del and the exception below names that resource.
        run bind@{
            val etEmail = ViewBindings.findChildViewById(view, id) as EditText? ?: return@bind
            id = R.id.et_phone
            val etPhone = ViewBindings.findChildViewById(view, id) as EditText? ?: return@bind
            id = R.id.iv_close
            val ivClose = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@bind
            id = R.id.iv_del
            val ivDel = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@bind
            id = R.id.iv_del_email
            val ivDelEmail = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@bind
            id = R.id.ll_enter
            val llEnter = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@bind
            id = R.id.ll_input_phone
            // Looked up only to require that it exists; the result is not passed to
            // ChangeAccountBinding.
            ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@bind
            id = R.id.ll_phone
            val llPhone = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@bind
            id = R.id.ll_verify
            val llVerify = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@bind
            id = R.id.rl_email
            val rlEmail = ViewBindings.findChildViewById(view, id) as RelativeLayout? ?: return@bind
            id = R.id.tv_change_sign_in
            val tvChangeSignIn = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.tv_country_code
            val tvCountryCode = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.tv_current
            ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.tv_send_code
            val tvSendCode = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.tv_send_to
            val tvSendTo = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.tv_submit
            val tvSubmit = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.tv_verify_send_tip
            val tvVerifySendTip = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.verifyCodeView
            val verifyCodeView = ViewBindings.findChildViewById(view, id) as VerifyCodeView? ?: return@bind
            // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
            val root = view as LinearLayout
            binding = ChangeAccountBinding(
                root,
                etEmail, etPhone, ivClose, ivDel, ivDelEmail,
                llEnter, llPhone, llVerify, rlEmail,
                tvChangeSignIn, tvCountryCode, tvSendCode, tvSendTo, tvSubmit,
                tvVerifySendTip, verifyCodeView
            )
            // This is a non-local return from getLayout through the inline run, so the throw below
            // runs only when a lookup has failed.
            return root
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        ImmersionBar.with(this, false)
            .navigationBarColor(R.color.navigation_bar_color)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.app_main_color)
            .statusBarDarkFont(false)
            .init()

        val mmkv = MMKV.defaultMMKV()
        val loginName = mmkv.decodeString("login_name")
        loginName?.let {
            if (it.contains("@")) {
                binding.llPhone.visibility = View.GONE
                binding.rlEmail.visibility = View.VISIBLE
                binding.tvChangeSignIn.text = "Change sign-in account to phone number"
            } else {
                binding.llPhone.visibility = View.VISIBLE
                binding.rlEmail.visibility = View.GONE
                binding.tvChangeSignIn.text = "Change sign-in account to email"
            }
        }

        binding.ivClose.setOnClickListener(ClickDispatcher(this, 1))
        binding.ivDel.setOnClickListener(AccountActionClickListener2(this, 0))
        binding.ivDelEmail.setOnClickListener(ActionClickListener3(this, 0))
        binding.tvChangeSignIn.setOnClickListener(TipClickListener(this, 1))
        binding.tvCountryCode.setOnClickListener(PopupClickListener(this, 0))
        binding.tvSubmit.setOnClickListener(DispatchClickListener(this, 0))
        // verifyCode holds the entered code only after the view reports completion; until then it
        // stays an empty string.
        binding.verifyCodeView.setCompleteListener(object : CodeCompleteListener {
            override fun onComplete() {
                verifyCode = binding.verifyCodeView.getText()
            }
        })
        binding.tvSendCode.setOnClickListener(ActionClickListener4(this, 0))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs another page view.
        AnalyticsTracker.EventLogger.logPageView("change_account")
    }

    lateinit var accountViewModel: AccountViewModel
    val countryNames: ArrayList<String> = arrayListOf()
    val countryCodes = arrayListOf<CountrycodeX>()
    var verifyCode = ""
    /**
     * Read from the live visibility each time, so it follows whichever section initView chose.
     */
    val isPhoneInputVisible: Boolean
        get() = binding.llPhone.visibility == View.VISIBLE

    override fun initData() {
        accountViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        // The loading dialog stays up until actionDone emits and its observer dismisses it.
        showLoadingDialog()
        accountViewModel.getInitCountryCode()

        accountViewModel.actionDone.observe(this) {
            dismissLoadingDialog()
        }

        // Any profile message advances the UI from the entry panel to the verification panel.
        accountViewModel.profileMsg.observe(this) {
            binding.llEnter.visibility = View.GONE
            binding.llVerify.visibility = View.VISIBLE
        }

        accountViewModel.signInMsg.observe(this) {
            // A sign-in message that arrives while the verify panel is still hidden is ignored, so
            // the screen closes only after the profile step has moved to verification.
            if (binding.llVerify.visibility == View.VISIBLE) {
                finish()
            }
        }

        accountViewModel.countryCodes.observe(this) {
            // Both lists grow in the same order, so countryNames[i] always describes
            // countryCodes[i]. Every emission replaces them.
            countryCodes.clear()
            countryNames.clear()
            countryCodes.addAll(it.countrycode)
            it.countrycode.forEach { item ->
                countryNames.add(item.name)
            }
            // The first entry becomes the default code shown. If the list is empty, getOrNull
            // returns null and the current text is left unchanged.
            val code = it.countrycode.getOrNull(0)
            code?.let { cd ->
                binding.tvCountryCode.text = cd.countrycode
            }
        }
    }
}
