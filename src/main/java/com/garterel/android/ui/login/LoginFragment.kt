/*
 * Shows the sign-in screen as a full-width dialog pinned to the bottom of the screen, and holds
 * the shared routines that store a signed-in user and clear local data on logout. onCreateView
 * reads an optional "reLogin" argument that changes the title, explanation and link texts. It then
 * builds the Google sign-in client, gives each control a listener built with this fragment,
 * observes SignUpModel's LiveData, and may open a biometric prompt. A Google sign-in result comes
 * back through onActivityResult and goes to SignUpModel.googleSignIn along with reLogin.
 * notifyLoginSuccess posts reload events on EventBus and calls back whichever parent fragment or
 * activity implements LoginCallback.
 */
package com.garterel.android.ui.login

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import databinding.DialogLoginBinding
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.garterel.android.R
import com.garterel.android.base.BaseDialogFragment
import com.garterel.android.model.CountrycodeX
import com.garterel.android.model.InitApp
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.model.User
import com.garterel.android.ui.account.AccountMiscClickListener
import com.garterel.android.ui.account.AccountSelectClickListener
import com.garterel.android.ui.account.MultiActionClickListener
import com.garterel.android.ui.account.WatchListClickListener
import com.garterel.android.ui.home.HomeButtonClickListener
import com.garterel.android.ui.home.HomeClickListener
import com.garterel.android.ui.notinterested.NotInterestedRepository
import com.garterel.android.ui.signup.SignUpModel
import com.garterel.android.ui.watched.WatchedHelper
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.SharedPrefs
import com.garterel.android.utils.SoftKeyboardHelper
import com.garterel.android.utils.UrlClickableSpan
import com.garterel.android.views.DragTouchState
import com.garterel.android.views.DismissTouchListener
import com.garterel.android.views.LoadingDialog
import com.gyf.immersionbar.ktx.destroyImmersionBar
import com.tencent.mmkv.MMKV
import logging.Logger2
import org.greenrobot.eventbus.EventBus
import toast.ToastMessage
import toast.Toaster

/**
 * signUpModel and binding are lateinit and are first set in onCreateView, so any member that
 * touches them must not run before the view exists.
 */
class LoginFragment : BaseDialogFragment() {
    //state
    lateinit var signUpModel: SignUpModel
    var loadingDialog2: LoadingDialog? = null

    //view
    lateinit var binding: DialogLoginBinding
    val countryNames = ArrayList<String>()
    val countryCodes = ArrayList<CountrycodeX>()

    /**
     * Both request codes tell onActivityResult which flow a result belongs to: 1 is the Google
     * account picker and 2 is the one-tap flow.
     */
    private val REQUEST_ONE_TAP = 2
    val REQUEST_GOOGLE_SIGN_IN = 1
    /**
     * Starts as an empty string, not null, and takes the email of the account returned by the
     * Google picker.
     */
    var googleAccount: String? = ""

    /**
     * Set from the "reLogin" argument in onCreateView. An empty value means a plain login, while
     * "re-validate" and "trreb_timeout" switch the title, the explanation, the forgot-password
     * label and, for the timeout case, the sign-up row.
     */
    var reLogin = ""

    /**
     * Resolved once, on first use, and then cached. A parent fragment that implements
     * LoginCallback wins over the activity, and if neither implements it the value is null, so a
     * success only posts the events.
     */
    private val mCallback: LoginCallback? by lazy {
        when {
            parentFragment != null && parentFragment is LoginCallback -> parentFragment as LoginCallback
            activity != null && activity is LoginCallback -> activity as LoginCallback
            else -> null
        }
    }

    /**
     * Implemented by the host parent fragment or activity that wants to hear about a completed
     * login.
     */
    interface LoginCallback {
        fun onLoginSuccess()
    }

    /**
     * Posts five reload events, for map, market, home, FCM token and web view, before it calls the
     * host, so EventBus subscribers are told even when no LoginCallback host exists.
     */
    fun notifyLoginSuccess() {
        EventBus.getDefault().post(MessageEvent(MessageType.RELOAD_MAP))
        EventBus.getDefault().post(MessageEvent(MessageType.RELOAD_MARKET))
        EventBus.getDefault().post(MessageEvent(MessageType.RELOAD_HOME))
        EventBus.getDefault().post(MessageEvent(MessageType.RELOAD_FCM_TOKEN))
        EventBus.getDefault().post(MessageEvent(MessageType.RELOAD_WEB_VIEW))
        mCallback?.onLoginSuccess()
    }

    /**
     * Hides the login form while the system prompt is on screen. Success shows the loading dialog
     * and asks SignUpModel to refresh the stored sign-in, and an error or cancel logs a different
     * event and brings the form back.
     */
    private fun startBiometricLogin() {
        binding.llLogin.visibility = View.GONE
        val biometricPrompt =
            BiometricPrompt(this, ContextCompat.getMainExecutor(requireActivity()),
                object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        AnalyticsTracker.logEvent("confirm_login_button_click", "biometric_auth")
                        loadingDialog.value?.show()
                        signUpModel.refreshSignIn()
                    }

                    override fun onAuthenticationError(
                        errorCode: Int,
                        errString: CharSequence,
                    ) {
                        AnalyticsTracker.logEvent("confirm_login_button_click", "other_auth")
                        binding.llLogin.visibility = View.VISIBLE
                    }
                })
        // The negative button text is required by PromptInfo.Builder when no device-credential
        // fallback is allowed, and build() throws without it.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle("HomeFinder")
            .setNegativeButtonText("Cancel")
            .build()
        biometricPrompt.authenticate(promptInfo)

    }

    //Google Login
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A failing Task makes getResult throw ApiException, which is logged with its status code
        // and shown to the user as a toast.
        if (requestCode == REQUEST_GOOGLE_SIGN_IN) {
            // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)

                googleAccount = account.email
                // reLogin is passed along so the model can tell a fresh login from a re-validation
                // or timeout confirmation.
                signUpModel.googleSignIn(account.email!!, reLogin)
            } catch (e: ApiException) {
                // The ApiException status code indicates the detailed failure reason.
                Logger2.error("signInResult:failed code=" + e.statusCode, e)
                val toastParams = ToastMessage()
                toastParams.text = "Google sign-in failed."
                Toaster.show(toastParams)
            }
        } else if (requestCode == REQUEST_ONE_TAP) {
            try {
                oneTapClient.getSignInCredentialFromIntent(data)
            } catch (e: ApiException) {
                // On any one-tap failure the form hidden earlier is shown again before the status
                // code picks the message. A cancel is only logged, while a network error and any
                // other code also show a toast.
                binding.llLogin.visibility = View.VISIBLE
                when (e.statusCode) {
                    CommonStatusCodes.CANCELED -> {
                        Logger2.info("One-tap dialog was closed.")
                    }
                    CommonStatusCodes.NETWORK_ERROR -> {
                        val message = "One-tap encountered a network error."
                        if (message != "") {
                            val toastParams = ToastMessage()
                            toastParams.text = message
                            Toaster.show(toastParams)
                        }
                        Logger2.info("One-tap encountered a network error.")
                    }
                    else -> {
                        val message = "Couldn't get credential from result."
                        if (message != "") {
                            val toastParams = ToastMessage()
                            toastParams.text = message
                            Toaster.show(toastParams)
                        }
                        Logger2.info(message + " (" + e.localizedMessage + ")")
                    }
                }
            }
        }
    }

    lateinit var oneTapClient: SignInClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run in onCreate, before the dialog is built, so that the full-screen theme
        // applies.
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        AnalyticsTracker.logEvent("login_start")
        signUpModel = ViewModelProvider(this).get(SignUpModel::class.java)
        binding = DialogLoginBinding.inflate(inflater, container, false)

        // Stays null when the fragment has no context at this point.
        loadingDialog2 = context?.let { LoadingDialog(it) }

        val decorView = dialog?.window?.decorView
        val dragTouchState = DragTouchState()
        // The drag distance starts at zero so that the touch listener measures a drag on the form
        // from its first move.
        dragTouchState.dragDistance = 0f
        binding.llLogin.setOnTouchListener(
            DismissTouchListener(
                dragTouchState,
                decorView,
                this@LoginFragment
            )
        )

        // A missing argument or a null value both end up as "".
        reLogin = arguments?.getString("reLogin", "") ?: ""
        if (reLogin == "re-validate") {
            binding.tvLoginTitle.text = "Re-Validate Password"
        } else if (reLogin == "trreb_timeout") {
            binding.tvLoginTitle.text = "Confirm Login"
        } else {
            binding.tvLoginTitle.text = "Login"
        }
        // Any non-empty reLogin, including a value other than the two known ones, shows both
        // explanation views. Their text is filled only for the two known values and only when the
        // cached "init_app" JSON parses.
        if (!TextUtils.isEmpty(reLogin)) {
            binding.tvExplainText.visibility = View.VISIBLE
            binding.tvExplainSubtext.visibility = View.VISIBLE
            val mmkv = MMKV.defaultMMKV()
            val json = mmkv.decodeString("init_app")
            val gson = Gson()
            // Gson returns null for a null JSON string, so a missing "init_app" entry leaves both
            // views visible but without text.
            val initApp: InitApp? = gson.fromJson(json, InitApp::class.java)
            if (initApp != null) {
                try {
                    var explainText = ""
                    var explainSubText = ""
                    if (reLogin == "re-validate") {
                        explainText = initApp.revalidate_explain?.explain_text ?: ""
                        explainSubText = initApp.revalidate_explain?.explain_subtext ?: ""
                    } else if (reLogin == "trreb_timeout") {
                        explainText = initApp.timeout_explain?.explain_text ?: ""
                        explainSubText = initApp.timeout_explain?.explain_subtext ?: ""
                    }
                    val text = Html.fromHtml(explainText)
                    val ssb = SpannableStringBuilder(text)

                    // swap plain URL spans for the app's clickable spans
                    val urlSpans = ssb.getSpans(0, text.length, URLSpan::class.java)
                    // getSpans returns an array snapshot, so removing spans inside the loop is
                    // fine. Each new span copies the old range and flags before the URLSpan goes,
                    // so every link keeps its place but its taps are handled by UrlClickableSpan.
                    for (span in urlSpans) {
                        ssb.setSpan(
                            UrlClickableSpan(requireActivity(), span.url),
                            ssb.getSpanStart(span),
                            ssb.getSpanEnd(span),
                            ssb.getSpanFlags(span)
                        )
                        ssb.removeSpan(span)
                    }
                    binding.tvExplainText.text = ssb
                    // Clickable spans only receive taps when the TextView has a
                    // LinkMovementMethod.
                    binding.tvExplainText.movementMethod = LinkMovementMethod.getInstance()
                    binding.tvExplainSubtext.text = explainSubText
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        } else {
            binding.tvExplainText.visibility = View.GONE
            binding.tvExplainSubtext.visibility = View.GONE
        }
        if (reLogin == "re-validate") {
            binding.tvForgotPassword.text = "Change Password"
        } else if (reLogin == "trreb_timeout") {
            binding.tvForgotPassword.text = "Get temporary password"
        } else {
            binding.tvForgotPassword.text = "Forgot Password?"
        }
        // On a timeout confirmation the user already has an account, so the sign-up row is hidden.
        if (reLogin == "trreb_timeout") {
            binding.llSignUp.visibility = View.GONE
        } else {
            binding.llSignUp.visibility = View.VISIBLE
        }

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()

        // Build a GoogleSignInClient with the options specified by gso.
        var googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)

        // requestDone has three observers. This one and the DismissLoadingDialogHandler below are
        // tied to the view lifecycle, while the third, added further down, is tied to the fragment
        // and also empties the email and password fields.
        signUpModel.requestDone.observe(viewLifecycleOwner) {
            loadingDialog.value?.dismiss()
        }

        // On success the user is saved and the other screens are told to reload. On failure the
        // channel is logged. The loading dialog goes either way.
        signUpModel.loginDone.observe(viewLifecycleOwner, LoginFailedHandler(this))
        signUpModel.signInResult.observe(viewLifecycleOwner, LoginSuccessHandler(this))
        signUpModel.requestDone.observe(viewLifecycleOwner, DismissLoadingDialogHandler(this))

        // Whatever googleSignUpResult carries, the form is made visible again.
        signUpModel.googleSignUpResult.observe(viewLifecycleOwner) {
            binding.llLogin.visibility = View.VISIBLE
        }

        binding.rlSignInGoogle.setOnClickListener {
            startActivityForResult(googleSignInClient.signInIntent, REQUEST_GOOGLE_SIGN_IN)
        }

        // Country codes are loaded once at creation. A tap lists them.
        binding.tvCountryCode.setOnClickListener(AccountMiscClickListener(this, 1))

        binding.tvForgotPassword.setOnClickListener(AccountSelectClickListener(this, 1))

        binding.tvSignIn.setOnClickListener(HomeClickListener(this, 1))

        binding.llSignUp.setOnClickListener(WatchListClickListener(this, 2))

        binding.llEmail.setOnClickListener(MultiActionClickListener(this, 2))

        binding.llPhone.setOnClickListener(HomeButtonClickListener(this, 1))

        // prefill the last used sign-in method
        val email = MMKV.defaultMMKV().decodeString("email")
        val phone = MMKV.defaultMMKV().decodeString("phone")
        // Only the method stored in "sign_in_via" is used. Any value other than "email" falls
        // through to the phone branch, and each branch fills its field and clicks its tab only
        // when a saved value exists.
        if (MMKV.defaultMMKV().decodeString("sign_in_via") == "email") {
            if (!TextUtils.isEmpty(email)) {
                binding.etEmail.setText(email)
                binding.llEmail.performClick()
            }
        } else if (!TextUtils.isEmpty(phone)) {
            // Each known country prefix is removed wherever it occurs, in this order. For example,
            // "+14165550000" becomes "4165550000", since none of the earlier prefixes match and
            // "+1" is then removed.
            binding.etPhone.setText(
                phone?.replace("+86", "")
                    ?.replace("+852", "")
                    ?.replace("+91", "")
                    ?.replace("+1", "")
                    ?.replace("+44", "")
            )
            binding.llPhone.performClick()
        }

        //hidekeyboards
        activity?.let {
            SoftKeyboardHelper(it).onSoftKeyBoardChangeListener = ViewStoreHolder(this)
        }

        signUpModel.refreshSignInResult.observe(this, LoginMessageHandler(this))
        signUpModel.requestDone.observe(this) {
            loadingDialog.value?.dismiss()
            binding.etEmail.setText("")
            binding.etPassword.setText("")
        }
        signUpModel.countryCode.observe(this, CountryCodeHandler(this))

        signUpModel.tempPasswordResult.observe(this, ErrorMessageHandler)

        //signWithGoogle
        var replayedGoogleSignIn = signUpModel.googleSignInResult.value != null
        // LiveData hands its current value to a new observer at once. When googleSignInResult
        // already held a value before this observer was added, that first delivery is skipped, so
        // only results posted later reach GoogleSignInHandler.
        signUpModel.googleSignInResult.observe(this) {
            if (replayedGoogleSignIn) {
                replayedGoogleSignIn = false
                return@observe
            }
            GoogleSignInHandler(this).invoke(it)
        }

        // Starts the country-code load whose result reaches the countryCode observer registered
        // above.
        signUpModel.getInitCountryCode()
        try {
            val context = context
            // The biometric prompt is offered only for a "trreb_timeout" confirmation on API
            // levels above 28, and only when the device reports that it can authenticate. Any
            // exception here is printed and the normal form stays.
            if (context != null && "trreb_timeout" == reLogin && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                val biometricManager = BiometricManager.from(context)
                if (biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
                    startBiometricLogin()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Releases the immersion bar that was set up for this dialog's window.
        this.dialog?.let { destroyImmersionBar(it) }
        arguments
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        val window = dialog?.window

        val params = window?.attributes
        window?.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT)
        // The width is set to match the parent with the height wrapping the content, and the
        // gravity pins the sheet to the bottom. The changed attributes only take effect once they
        // are assigned back to the window.
        params?.gravity = Gravity.BOTTOM

        if (window == null) return
        window.attributes = params
    }

    /** `LoginFragment.Companion.show(activity)`: the sign-in dialog over [activity] (the account tab's guest prompt). */
    object Companion {
        /**
         * The empty tag means the fragment cannot be found again later by its tag.
         */
        fun show(activity: FragmentActivity) {
            LoginFragment().show(activity.supportFragmentManager, "")
        }
    }

    companion object SessionManager {
        /**
         * A null user writes nothing. The agent keys are written as "1" plus three texts
         * defaulting to "" when an agent is present, and otherwise only "is_agent" is set to "0".
         */
        fun saveUserInfo(user: User?) {
            if (user == null) {
                return
            }
            SharedPrefs.forwardToAccount("sign_in_name", user.name)
            SharedPrefs.forwardToAccount("login_name", user.login_name)
            SharedPrefs.forwardToAccount("create_date", user.create_date)
            SharedPrefs.forwardToAccount("lang", user.lang)
            SharedPrefs.forwardToAccount("referral_code", user.referral_code ?: "")
            SharedPrefs.forwardToAccount("province", user.province)
            if (user.agent != null) {
                SharedPrefs.forwardToAccount("is_agent", "1")
                SharedPrefs.forwardToAccount("licensed_province_text",
                    user.agent.licensed_province_text ?: "")
                SharedPrefs.forwardToAccount("board_name_text",
                    user.agent.board_name_text ?: "")
                SharedPrefs.forwardToAccount("brokerage_name",
                    user.agent.brokerage_name ?: "")
            } else {
                SharedPrefs.forwardToAccount("is_agent", "0")
            }
            // A zero or null id is not written, so any id stored earlier is kept.
            if (user.user_id != null && user.user_id != 0) {
                SharedPrefs.forwardToAccount("user_id", "${user.user_id}")
            }
            // The Firebase user id is read back from storage rather than taken from the user. When
            // the new user_id is zero or null, the id stored earlier is what analytics gets, and
            // when nothing is stored no id is set.
            val userId =
                SharedPrefs.getString("user_id")
            userId?.let { firebaseId ->
                Firebase.analytics.setUserId(firebaseId)
            }
        }

        fun logout(context: Context?) {
            // Signs out of the one-tap client only when a context is given. The local clearing
            // below runs either way.
            context?.let { appContext ->
                val oneTapClient = Identity.getSignInClient(appContext)
                oneTapClient.signOut()
            }

            // Empties both the in-memory watched set and its persisted "watched_list" entry, so
            // neither copy outlives the session.
            WatchedHelper.watchedSet.value.clear()
            MMKV.defaultMMKV().remove("watched_list")
            SharedPrefs.remove2("login_name")
            SharedPrefs.remove2("first_show_watch_hint")
            SharedPrefs.remove2("user_json")

            SharedPrefs.remove2("label_filter_city")
            SharedPrefs.remove2("personalize_price")
            SharedPrefs.remove2("stop_review")

            // Clear not interested cache on logout
            NotInterestedRepository.notInterestedListings.clear()
            // The not-interested listings held in memory are cleared just before this log line, so
            // a later account starts with none of them.
            Logger2.info("Not interested cache cleared")
        }
    }
}
