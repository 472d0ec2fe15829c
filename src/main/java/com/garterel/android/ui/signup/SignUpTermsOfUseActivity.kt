/*
 * Shows the sign-up terms of use, then hands the user's sign-up details on to the verification
 * screen when signUpResult fires. getLayout builds the binding and the SignUpModel. initData asks
 * the model for the terms, and initView observes tos, requestDone and signUpResult. Both
 * signupModel and binding are lateinit and set only in getLayout, so initData and initView throw
 * if they run before it.
 */
package com.garterel.android.ui.signup

import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.binding.TermsOfUseBinding
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.ui.account.AccountSectionClickListener
import com.garterel.android.ui.account.MultiActionClickListener3
import com.garterel.android.utils.ActivityStack
import com.garterel.android.utils.AnalyticsTracker

class SignUpTermsOfUseActivity : BaseActivity() {

    companion object {
        const val NO_RESULT = 0
    }

    lateinit var signupModel: SignUpModel

    /**
     * Sign-up details read from the launching Intent; each is null when its extra is absent, and
     * all five are forwarded unchanged to SignUpVerifyCodeActivity.
     */
    var phone: String? = null
    var password: String? = null
    var name: String? = null
    var countryCode: String? = null
    var email: String? = null

    lateinit var binding: TermsOfUseBinding
    override fun getLayout(): View {
        // Registers this activity with ActivityStack; onDestroy later calls finishActivity on the
        // same stack for it.
        ActivityStack.getInstance().addActivity(this)
        ImmersionBar.with(this, false).apply {
            navigationBarColor(R.color.navigation_bar_color)
            fitsSystemWindows(true)
            statusBarColor(R.color.app_main_color)
            statusBarDarkFont(false)
        }.init()

        phone = intent.getStringExtra("phone")
        password = intent.getStringExtra("password")
        name = intent.getStringExtra("name")
        countryCode = intent.getStringExtra("countryCode")
        email = intent.getStringExtra("email")

        // Inflated without a parent, so the root must be a LinearLayout for the cast when the
        // binding is built.
        val view = layoutInflater.inflate(R.layout.activity_signup_terms_of_use, null, false)
        // Every child view is required; the first missing one is reported by its resource name
        var missingId = R.id.iv_close
        val ivClose = ViewBindings.findChildViewById<ImageView>(view, missingId)
        if (ivClose != null) {
            missingId = R.id.tv_accept
            val tvAccept = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (tvAccept != null) {
                missingId = R.id.tv_reject
                val tvReject = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (tvReject != null) {
                    missingId = R.id.tv_terms
                    val tvTerms = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (tvTerms != null) {
                        missingId = R.id.tv_terms2
                        val tvTerms2 = ViewBindings.findChildViewById<TextView>(view, missingId)
                        if (tvTerms2 != null) {
                            // signupModel is obtained only after all five views are found; if any
                            // is missing, the method throws before the model exists.
                            binding = TermsOfUseBinding(view as LinearLayout, ivClose, tvAccept, tvReject, tvTerms, tvTerms2)
                            signupModel = ViewModelProvider(this).get(SignUpModel::class.java)
                            return binding.root
                        }
                    }
                }
            }
        }
        // For example, if close and accept exist but reject does not, missingId is still
        // R.id.tv_reject here.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Only requests the terms; the result arrives later through the tos LiveData observed in
     * initView.
     */
    override fun initData() {
        signupModel.getTos()
    }

    override fun initView() {
        // tvTerms gets the hs section: a centred, coloured header rendered as HTML above its body.
        signupModel.tos.observe(this) { tosModel ->
            binding.tvTerms.text =
                Html.fromHtml("<div style='text-align:center'><h5><b><font color=\"#28A3B3\">" + tosModel.hs?.header + "</font></b></h5></div>" + tosModel.hs?.body)
            // Each dataSource entry adds its header, body and two line breaks, so two entries give
            // two blocks separated by blank space; a null or empty dataSource leaves tvTerms2
            // blank.
            var resultStr = ""
            tosModel.dataSource?.let { dataSource ->
                for (model in dataSource)
                    resultStr += ("<div style='text-align:center'><h5><b><font color=\"#28A3B3\">" + model?.header + "</font></b></h5></div>" + model?.body) + "<br><br>"
            }
            binding.tvTerms2.text = Html.fromHtml(resultStr)
        }

        // Every finished request closes the loading dialog, whatever its outcome.
        signupModel.requestDone.observe(this, {
            dismissLoadingDialog()
        })

        signupModel.signUpResult.observe(this, {
            // A null or empty email counts as a phone registration in the analytics event.
            if (TextUtils.isEmpty(email)) {
                AnalyticsTracker.logger.logEvent("registration_step2_submit", "phone")
            } else {
                AnalyticsTracker.logger.logEvent("registration_step2_submit", "email")
            }
            // Opens code verification with the same five extras; this activity is not finished
            // here.
            startActivity(Intent(this, SignUpVerifyCodeActivity::class.java).apply {
                putExtra("phone", phone)
                putExtra("password", password)
                putExtra("name", name)
                putExtra("countryCode", countryCode)
                putExtra("email", email)
            })
        })

        // Accept has its own TermsOfUseClickListener, while close and reject use account listeners
        // that each take this activity and an integer.
        binding.ivClose.setOnClickListener(AccountSectionClickListener(this, 4))
        binding.tvAccept.setOnClickListener(TermsOfUseClickListener(this))
        binding.tvReject.setOnClickListener(MultiActionClickListener3(this, 5))
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.getInstance().finishActivity(this)
    }

    /**
     * Logs the sign_up_step2 page view on every resume, so returning from the verification screen
     * logs it again.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logger.logPageView("sign_up_step2")
    }


}
