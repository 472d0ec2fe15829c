/*
 * Runs the first sign-up screen, which offers phone, email or Google registration. A shared
 * SignUpModel does the work, and the activity observes its LiveData for the country code list,
 * code-sending results, Google sign-in results and request completion. Country codes load once in
 * initData and fill two parallel lists, and a dialog picks from those lists by index. The Next
 * button checks the form fields in a fixed order, then either opens the terms screen directly or
 * asks the model to send a code. Google sign-in returns through onActivityResult, which hands the
 * ID token to the model.
 */
package com.garterel.android.ui.signup

import android.app.AlertDialog
import android.content.Intent
import android.util.Patterns
import androidx.lifecycle.ViewModelProvider
import app.binding.SignUpBinding
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.HSApp
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.model.CountrycodeX
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.model.User
import com.garterel.android.ui.account.AccountMenuListener
import com.garterel.android.ui.account.EstCompletionYearLabelConverter
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.onetap.OneTapActivity
import com.garterel.android.utils.ActivityStack
import com.garterel.android.utils.AnalyticsTracker
import logging.Logger2
import org.greenrobot.eventbus.EventBus
import toast.ToastMessage
import toast.Toaster

class SignUpActivity : BaseActivity(), LoginFragment.LoginCallback {

    lateinit var binding: SignUpBinding
    /**
     * Comes from ViewModelProvider, so it is kept across configuration changes. Its LiveData may
     * therefore already hold values when a new instance of this activity observes it.
     */
    lateinit var signupModel: SignUpModel
    /**
     * Kept in step with countryCodes: entry i of each list describes the same country, so a dialog
     * index can be used on either list.
     */
    val countryNames = ArrayList<String>()
    val countryCodes = ArrayList<CountrycodeX>()
    var loginFragment: LoginFragment? = null

    /**
     * These are filled from the form when Next is tapped and sent as extras to the terms screen
     * once the code has been sent.
     */
    var phone:String? = null
    var password:String? = null
    var name:String? = null
    var countryCode:String? = null
    var email:String? = null
    val requestCode = 1
    /**
     * Holds the token from the last successful Google sign-in, so it can be passed to
     * OneTapActivity when that account is not yet registered.
     */
    var idToken: String? = ""

    /**
     * Registers this activity in ActivityStack before inflating the layout, and onDestroy removes
     * it again.
     */
    override fun getLayout(): Any {
        ActivityStack.getInstance().addActivity(this)
        binding = SignUpBinding.inflate(layoutInflater)
        signupModel = ViewModelProvider(this)[SignUpModel::class.java]
        return binding.root
    }

    override fun initData() {

        // Each emission appends to both lists without clearing them, so the two lists stay the
        // same length and aligned.
        signupModel.countryCode.observe(this) { it ->
            countryCodes.addAll(it.countrycode)
            it.countrycode.forEach {
                countryNames.add(it.name)
            }
            // The first entry becomes the default code. An empty list leaves the field as it is.
            val countryCodeAus = it.countrycode.getOrNull(0)

            if(countryCodeAus != null){
                binding.tvCountryCode.setText(countryCodeAus.countrycode)
            }

        }

        signupModel.requestDone.observe(this) {
        dismissLoadingDialog()

    }

        // Loads only when the model has no list yet, so a recreated activity reuses the list the
        // model already has and shows no loading dialog.
        if (signupModel.countryCode.value == null) {
            showLoadingDialog()
            signupModel.getInitCountryCode()
        }
    }

    override fun initView() {

        val immersionBar = ImmersionBar.with(this,false)
        immersionBar.navigationBarColor(R.color.navigation_bar_color)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.app_main_color)
            .statusBarDarkFont(false)
            .init()
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_SERVER_CLIENT_ID")
            .requestEmail()
            .build()
        val googleSignInClient = GoogleSignIn.getClient(this, gso)
        binding.ivClose.setOnClickListener {
            finish()
        }
        // pick a country code from the loaded list
        binding.tvCountryCode.setOnClickListener {
            // The index of the clicked item from countryNames selects the matching entry in
            // countryCodes, which relies on the two lists being aligned.
            AlertDialog.Builder(this)
                .setItems(countryNames.toTypedArray()) { _, which ->
                    binding.tvCountryCode.text = countryCodes[which].countrycode
                }
                .show()
        }

        binding.tvSignIn.setOnClickListener(AccountMenuListener(this, 4))
        binding.llEmail.setOnClickListener {
            val intent = Intent(this, SignUpStep3Activity::class.java)
            startActivity(intent)
        }

        binding.rlSignInGoogle.setOnClickListener {
            startActivityForResult(googleSignInClient.signInIntent, requestCode)
        }
        binding.llPhone.setOnClickListener {
            phone = binding.etPhone.text.toString().trim()
            if (phone.isNullOrBlank()) {
                showErrorMessage(R.string.error_phone_empty)
            } else if (!Patterns.PHONE.matcher(binding.etPhone.text.toString()).matches()) {
                showErrorMessage(R.string.error_phone_invalid)
            }
        }
        // LiveData hands its current value to any new observer straight away. This flag swallows
        // that first replay, so recreating the activity does not open the terms screen again from
        // an old result.
        var replayedSendCode = signupModel.sendCodeResult.value != null
        signupModel.sendCodeResult.observe(this) {
            if (replayedSendCode) {
                replayedSendCode = false
                return@observe
            }
            val intent = Intent(this, SignUpTermsOfUseActivity::class.java)
            intent.putExtra("phone", phone)
            intent.putExtra("password", password)
            intent.putExtra("name", name)
            intent.putExtra("countryCode", countryCode)
            intent.putExtra("email", email)
            startActivity(intent)
        }

        // Same replay guard as for sendCodeResult, so an old Google result does not log the user
        // in again or reopen OneTap.
        var replayedGoogleSignIn = signupModel.googleSignInResult.value != null
        signupModel.googleSignInResult.observe(this) {
            if (replayedGoogleSignIn) {
                replayedGoogleSignIn = false
                return@observe
            }
            // A registered account is handled here: the account's user is stored as JSON, parsed
            // back into HSApp.user, saved to the session, announced through four reload events,
            // and then this screen closes.
            if (it.registered) {
                AnalyticsTracker.logEvent("login_success", "onetap")

                HSApp.hybridUser = Gson().toJson(it.hybridUser).apply {
                    EstCompletionYearLabelConverter.saveString("user_json", "key", "user_json", this ?: "")
                }
                // Reads the user back from the JSON string it just wrote, so HSApp.user and the
                // stored user_json hold the same data.
                HSApp.user = Gson().fromJson(HSApp.hybridUser, User::class.java)
                it.appUser = HSApp.user ?: User()
                LoginFragment.SessionManager.saveUserInfo(it.appUser)

                EventBus.getDefault().post(MessageEvent(MessageType.RELOAD_MARKET))
                EventBus.getDefault().post(MessageEvent(MessageType.RELOAD_HOME))
                EventBus.getDefault().post(MessageEvent(MessageType.RELOAD_FCM_TOKEN))
                EventBus.getDefault().post(MessageEvent(MessageType.RELOAD_WEB_VIEW))

                finish()
            } else {
                val intent = Intent(this, OneTapActivity::class.java)
                intent.putExtra("email", it.appUser.email)
                intent.putExtra("id_token", idToken)
                startActivity(intent)
            }
        }
        signupModel.requestDone.observe(this) {
            dismissLoadingDialog()
        }

        // Checks run in this order, and the first one that fails shows its message and stops. For
        // example, phone "0412" with a blank code fails the country code check; a valid email with
        // a blank password fails the password check; blank email and blank phone fails the empty
        // check.
        binding.tvNext.setOnClickListener {
            hideKeyboard(binding.etPhone)
            name = binding.etName.text.toString()
            email = binding.etEmail.text.toString()
            phone = binding.etPhone.text.toString()
            password = binding.etPassword.text.toString()
            countryCode = binding.tvCountryCode.text.toString()
            if(!phone.isNullOrBlank() && countryCode.isNullOrBlank()){
                showErrorMessage(R.string.error_country_code_invalid)
                return@setOnClickListener
            }

            if(!email.isNullOrBlank() && !Patterns.EMAIL_ADDRESS.matcher(email!!).matches()) {
                showErrorMessage(R.string.error_email_invalid)
                return@setOnClickListener
            }

            if(!email.isNullOrBlank() && password.isNullOrBlank()) {
                showErrorMessage(R.string.error_password_empty)
                return@setOnClickListener
            }

            if(email.isNullOrBlank() && phone.isNullOrBlank()){                 // if no email no phone!!!
                showErrorMessage(R.string.error_signup_phone_empty)
                return@setOnClickListener
            }

            if(!phone.isNullOrBlank() && !Patterns.PHONE.matcher(phone!!).matches()){
                showErrorMessage(R.string.error_phone_invalid)
                return@setOnClickListener
            }
            // If the phone is blank here, the earlier checks mean the email and password are both
            // present, so the user goes straight to the terms screen and no code is sent.
            if (phone.isNullOrBlank()){
                if(!email.isNullOrBlank() && !password.isNullOrBlank()){
                    val intent = Intent(this, SignUpTermsOfUseActivity::class.java)
                    intent.putExtra("phone", phone)
                    intent.putExtra("password", password)
                    intent.putExtra("name", name)
                    intent.putExtra("countryCode", countryCode)
                    intent.putExtra("email", email)
                    startActivity(intent)
                    return@setOnClickListener
                }
            }
            // This line is reached only with a non-blank phone. Each value comes from toString on
            // a view, so none of them is null.
            signupModel.sendCode(pass = password!!, phoneNumber = phone!!, countryCode = countryCode!!, name = name!!)
        }

    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only results tagged with this activity's requestCode of 1 and ignores all
        // others.
        if (requestCode== this.requestCode) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when sign-in fails or is cancelled. That case is
                // logged and told to the user, and no request is sent.
                val account = task.getResult(ApiException::class.java)
                // Stored before the request is made, so the OneTap branch of the
                // googleSignInResult observer can forward it.
                idToken = account.idToken
                signupModel.googleSignIn(account.idToken!!, "")

            } catch (e: ApiException) {
                Logger2.e("signInResult:failed code=" + e.statusCode)
                val toastParams = ToastMessage()
                toastParams.text = "Google sign-in failed."
                Toaster.show(toastParams)
            }
        }
    }
    override fun onResume() {
        super.onResume()
        val trackName = "sign_up_step1"
        AnalyticsTracker.logPageView(trackName)
    }
    /**
     * Removes this activity from ActivityStack, matching the addActivity call in getLayout.
     */
    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.getInstance().finishActivity(this)
    }

    private fun showErrorMessage(resId: Int) {
        Toaster.show(ToastMessage().apply { text = getString(resId) })
    }

    /**
     * Closes the login fragment if one is shown and clears the reference so it is not kept after
     * this activity finishes.
     */
    override fun onLoginSuccess() {
        if (loginFragment != null) {
            loginFragment!!.dismissSafely()
        }
        loginFragment = null
        finish()
    }
}
