/*
 * Collects name, email and password when Next is tapped and checks them in order. If they pass, it
 * sends a code through SignUpModel. The loading dialog closes on requestDone, and each new
 * sendCodeResult opens the terms screen. The values are kept in fields so that observer reads what
 * the last click stored.
 */
package com.garterel.android.ui.signup

import android.content.Intent
import android.util.Patterns
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.utils.ActivityStack
import com.garterel.android.utils.AnalyticsTracker
import toast.ToastMessage
import toast.Toaster

/**
 * Sign-up by email (SignUpActivity's email entry): name, email and password. Next sends a code to the email; the
 * terms (SignUpTermsOfUseActivity) and the code step (SignUpVerifyCodeActivity) follow with these values.
 */
class SignUpStep3Activity : BaseActivity() {
    lateinit var signupModel: SignUpModel

    private var name = ""
    private var email = ""
    private var password = ""

    override fun getLayout(): Any {
        // Like the other sign-up screens it is listed in ActivityStack, which the code step's success closes.
        ActivityStack.getInstance().addActivity(this)
        return R.layout.activity_sign_up_step3
    }

    override fun initView() {
        signupModel = ViewModelProvider(this)[SignUpModel::class.java]
        findViewById<android.view.View>(R.id.iv_close)!!.setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_next)!!.setOnClickListener {
            name = findViewById<EditText>(R.id.et_name)!!.text.toString().trim()
            email = findViewById<EditText>(R.id.et_email)!!.text.toString().trim()
            // The password is not trimmed, so a password of only spaces passes the empty check.
            password = findViewById<EditText>(R.id.et_password)!!.text.toString()
            // The first failing check wins. An empty name shows only the name error, even when the
            // email is invalid too.
            val error = when {
                name.isEmpty() -> R.string.auth_error_name_empty
                !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> R.string.error_email_invalid
                password.isEmpty() -> R.string.error_password_empty
                else -> 0
            }
            if (error != 0) {
                Toaster.show(ToastMessage().apply { text = getString(error) })
                return@setOnClickListener
            }
            AnalyticsTracker.logEvent("registration_step1_submit", "email")
            showLoadingDialog()
            signupModel.sendCode(email = email, pass = password, name = name)
        }
    }

    override fun initData() {
        signupModel.requestDone.observe(this) { dismissLoadingDialog() }
        // A new observer gets the current LiveData value replayed. If a result already exists,
        // such as after the activity is recreated, that first delivery is skipped. Otherwise the
        // terms screen would open again, with the empty fields of the new instance.
        var replayedSendCode = signupModel.sendCodeResult.value != null
        signupModel.sendCodeResult.observe(this) {
            if (replayedSendCode) {
                replayedSendCode = false
                return@observe
            }
            startActivity(Intent(this, SignUpTermsOfUseActivity::class.java).apply {
                putExtra("password", password)
                putExtra("name", name)
                // Email sign-up passes an empty country code to the later steps.
                putExtra("countryCode", "")
                putExtra("email", email)
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.getInstance().finishActivity(this)
    }
}
