/*
 * Runs the final sign-up step, in which the user enters a verification code and can register as an
 * agent with a province, board and brokerage. getLayout reads the contact and password extras,
 * creates the SignUpModel and inflates the binding, so initData and initView rely on it having run
 * first. Tapping Register works out agentFlag and calls signupModel.signup in one of three forms:
 * email, phone agent or phone non-agent. When googleSignUpResult delivers a user, the activity
 * stores the user and sign-in details, logs the registration, posts reload events and closes the
 * earlier sign-up screens and itself.
 */
package com.garterel.android.ui.signup

import android.text.TextUtils

import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.gyf.immersionbar.ktx.immersionBar
import com.garterel.android.HSApp
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.model.AgentBoards
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.model.User
import com.garterel.android.ui.account.AccountDialogListener
import com.garterel.android.ui.account.DialogActionClickListener
import com.garterel.android.ui.account.EstCompletionYearLabelConverter
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.utils.ActivityStack
import com.garterel.android.utils.AnalyticsTracker

import databinding.SignupVerifyCodeBinding

import org.greenrobot.eventbus.EventBus

class SignUpVerifyCodeActivity : BaseActivity() {
    companion object {
        const val defaultState = 0
    }

    lateinit var signupVerifyCodeBinding: SignupVerifyCodeBinding
    private lateinit var signupModel: SignUpModel

    /**
     * Read when Register is tapped. Nothing in this class assigns it, so it stays empty unless it
     * is set from outside.
     */
    var verifyCode = ""
    private var phone:String? = null
    private var password:String? = null
    private var name:String? = null
    private var countryCode:String? = null
    private var email: String? = null
    var agentBoards: AgentBoards? = null
    /**
     * Never reassigned in this class, so each signup call sends this initial value as
     * referral_code.
     */
    private var recommendNo = ""
    /**
     * Worked out on each Register tap, and also read by the result observer to decide whether the
     * agent fields are saved.
     */
    var agentFlag = "0"//0:未开通， 1：开通
    /**
     * Taken from etBrokerageName when Register is tapped, not while the user is typing.
     */
    private var crackBrokerageName: String? = ""
    /**
     * Public and not assigned in this class. Register reads it, and an empty value forces
     * agentFlag to "0".
     */
    var crackLicensedProvince: String? = ""
    var crackBoardName: String? = ""

    override fun getLayout(): Any {
        // The activity is pushed onto ActivityStack here and removed in onDestroy.
        ActivityStack.getInstance().addActivity(this)

        phone = intent.getStringExtra("phone")
        password = intent.getStringExtra("password")
        name = intent.getStringExtra("name")
        countryCode = intent.getStringExtra("countryCode")
        email = intent.getStringExtra("email")
        immersionBar {
            navigationBarColor(R.color.navigation_bar_color)
            fitsSystemWindows(true)
            statusBarColor(R.color.app_main_color)
            statusBarDarkFont(false)
        }

        // The provider scopes the model to this activity, so the model and its LiveData outlive
        // configuration changes.
        signupModel = ViewModelProvider(this)[SignUpModel::class.java]

        signupVerifyCodeBinding = SignupVerifyCodeBinding.inflate(layoutInflater)
        return signupVerifyCodeBinding.root
    }
    override fun initData() {
        // Caches the latest boards. The observer only runs while the activity is at least started.
        signupModel.agentBoards.observe(this) {
            this.agentBoards = it
        }
        signupModel.agentboard()
    }

    override fun initView() {
        signupVerifyCodeBinding.ivClose.setOnClickListener {
            finish()
        }

        signupVerifyCodeBinding.cbIsAgent.setOnCheckedChangeListener(VerifyCodeSwitchListener(this))

        signupVerifyCodeBinding.llProvince.setOnClickListener(AccountDialogListener(this, 4))
        signupVerifyCodeBinding.llBoardName.setOnClickListener(DialogActionClickListener(this, 4))
        // The confirmation text shows the email when there is one, and the phone number otherwise,
        // matching the branch Register takes.
        if (!email.isNullOrEmpty()) {
            signupVerifyCodeBinding.tvSendTo.text = "Sent to $email"
        } else {
            signupVerifyCodeBinding.tvSendTo.text = "Sent to $phone"
        }
        signupModel.googleSignUpResult.observe(this) {
            // The server's user is serialized to JSON and then parsed back as User. If the parse
            // yields null, appUser falls back to an empty User.
            val json = Gson().toJson(it.hybridUser)
            EstCompletionYearLabelConverter.saveString("user_json", "key", "user_json", json ?: "")
            HSApp.hybridUser = json
            HSApp.user = Gson().fromJson(json, User::class.java)
            it.appUser = HSApp.user ?: User()
            // Agent details are saved only when this registration was sent with agentFlag "1".
            if (agentFlag == "1") {
                EstCompletionYearLabelConverter.saveString(
                    "crack_is_agent", "key", "crack_is_agent", agentFlag)
                EstCompletionYearLabelConverter.saveString("cracking_brokerage_name", "key", "cracking_brokerage_name",
                    crackBrokerageName ?: ""
                )
                EstCompletionYearLabelConverter.saveString(
                    "crack_board_name", "key", "crack_board_name", crackBoardName ?: ""
                )
                EstCompletionYearLabelConverter.saveString("crack_licensed_province", "key", "crack_licensed_province",
                    crackLicensedProvince ?: ""
                )
            }
            // The analytics channel and the saved sign_in_via follow the same email-or-phone
            // choice as the request. A non-empty referral_code on the returned user adds the
            // "referral" tag to the event.
            if (TextUtils.isEmpty(email)) {
                if (!TextUtils.isEmpty(it.appUser.referral_code))
                    AnalyticsTracker.logEvent("registration_success","phone","referral")
                else
                    AnalyticsTracker.logEvent("registration_success","phone")
                EstCompletionYearLabelConverter.saveString("sign_in_via", "key", "sign_in_via", "phone")
                EstCompletionYearLabelConverter.saveString("phone", "key", "phone", phone)
            } else {
                if (!TextUtils.isEmpty(it.appUser.referral_code))
                    AnalyticsTracker.logEvent("registration_success","email","referral")
                else
                    AnalyticsTracker.logEvent("registration_success","email")
                EstCompletionYearLabelConverter.saveString("sign_in_via", "key", "sign_in_via", "email")
                EstCompletionYearLabelConverter.saveString("email", "key", "email", email)
            }
            // Saves the session before the reload events go out, so their receivers see the new
            // user.
            LoginFragment.SessionManager.saveUserInfo(it.appUser)
            EventBus.getDefault().post(MessageEvent(MessageType.RELOAD_MARKET))
            EventBus.getDefault().post(MessageEvent(MessageType.RELOAD_FCM_TOKEN))
            EventBus.getDefault().post(MessageEvent(MessageType.RELOAD_WEB_VIEW))
            // Closes the earlier sign-up screens, so that going back after registering does not
            // return to them.
            ActivityStack.getInstance().finishActivitiesByClass(SignUpTermsOfUseActivity::class.java)
            ActivityStack.getInstance().finishActivitiesByClass(SignUpActivity::class.java)
            ActivityStack.getInstance().finishActivitiesByClass(SignUpStep3Activity::class.java)
            finish()
        }

        // Hides the loading dialog once the model reports that a request has finished.
        signupModel.requestDone.observe(this) {
            dismissLoadingDialog()
        }
        signupVerifyCodeBinding.tvRegister.setOnClickListener {
               crackBrokerageName = signupVerifyCodeBinding.etBrokerageName.text.toString()
               // agentFlag becomes "1" only when the box is checked and a province has been
               // chosen. For example, a checked box with an empty province still gives "0".
               signupVerifyCodeBinding.cbIsAgent.isChecked.let {
                if (it) {
                    if (crackLicensedProvince.isNullOrEmpty()) {
                        agentFlag = "0"
                    }else{
                        agentFlag = "1"
                    }
                }else{
                    agentFlag = "0"
                }
            }
            // A non-empty email selects the email sign-up. Otherwise the phone sign-up is used.
            if (!TextUtils.isEmpty(email)) {
                // countryCode must be present in the intent. The plus sign is stripped, so "+86"
                // is sent as "86". The email form passes the agent fields whatever agentFlag is.
                showLoadingDialog()
                signupModel.signup(
                    code = verifyCode,
                    email = email!!,
                    pass = password ?: "",
                    countryCode = countryCode!!.replace("+","")!!,
                    name = name ?: "",
                    is_agent = agentFlag,
                    referral_code = recommendNo,
                    licensed_province = crackLicensedProvince ?: "",
                    board_name = crackBoardName ?: "",
                    brokerage_name = crackBrokerageName ?: "",
                    extra1 = null, extra2 = null, extra3 = null, extra4 = null
                )
            } else {
                // The phone sign-up sends the agent fields only for an agent. Otherwise it sends
                // no agent, province or brokerage.
                if (agentFlag == "1") {
                    // The phone form requires the phone extra. It sends the chosen province, board
                    // and brokerage together with is_agent "1".
                    signupModel.signup(
                        code = verifyCode,
                        pass = password ?: "",
                        phoneNumber = phone!!,
                        countryCode = countryCode!!.replace("+","")!!,
                        name = name ?: "",
                        is_agent = agentFlag,
                        referral_code = recommendNo,
                        licensed_province = crackLicensedProvince ?: "",
                        board_name = crackBoardName ?: "",
                        brokerage_name = crackBrokerageName ?: "",
                        extra1 = null, extra2 = null, extra3 = null, extra4 = null
                    )
                } else {
                    // The non-agent phone form sends is_agent "0" and blanks the agent fields,
                    // even if the user typed a brokerage.
                    signupModel.signup(
                        code = verifyCode,
                        pass = password ?: "",
                        phoneNumber = phone!!,
                        countryCode = countryCode!!.replace("+", "")!!,
                        name = name ?: "",
                        is_agent = "0",
                        referral_code = recommendNo,
                        licensed_province = "",
                        board_name = "",
                        brokerage_name = "",
                        extra1 = null, extra2 = null, extra3 = null, extra4 = null
                    )
                }
            }
        }

        signupVerifyCodeBinding.verifyCodeView.setCompleteListener(VerifyCodeListener(this))
        // The delete icon only clears the brokerage text box. crackBrokerageName is updated on the
        // next Register tap.
        signupVerifyCodeBinding.ivDel.setOnClickListener {
            signupVerifyCodeBinding.etBrokerageName.setText("")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this activity from ActivityStack, balancing the addActivity call in getLayout.
        ActivityStack.getInstance().finishActivity(this)
    }

    override fun onResume() {
        super.onResume()
        // The page view is logged on every resume, not only on first display.
        AnalyticsTracker.logPageView("sign_up_step3")
    }
}
