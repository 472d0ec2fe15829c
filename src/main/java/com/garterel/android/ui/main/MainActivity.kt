/*
 * Hosts the app's main screen: a five-page pager driven by a bottom navigation bar, plus the login
 * and launch-routing logic around it. initData wires the view models, consumes any push or
 * deep-link intent through handleLaunchIntent, and offers Google One Tap only when no intent was
 * routed and no login name is stored. The One Tap result returns through onActivityResult, which
 * passes the ID token to SignUpModel; the model's result is observed back in initData. EventBus
 * events are received while registered between onStart and onDestroy; they switch tabs, refresh
 * tokens and reload the watchlist.
 */
package com.garterel.android.ui.main

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.garterel.android.HSApp
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.ui.account.AccountViewModel
import com.garterel.android.ui.home.HomeViewModel
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.onetap.OneTapActivity
import com.garterel.android.ui.signup.SignUpModel
import com.garterel.android.ui.watched.WatchedViewModel
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.FilterUtils
import com.garterel.android.utils.LanguageManager
import com.garterel.android.views.NoScrollViewPager
import com.tencent.mmkv.MMKV
import toast.ToastMessage
import toast.Toaster
import logging.Logger2
import app.binding.Router
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import me.jessyan.autosize.AutoSize
import java.util.Locale

/**
 * Implements LoginCallback so the login dialog can report success back and let this activity drop
 * its reference to it.
 */
class MainActivity : BaseActivity(), LoginFragment.LoginCallback {

    lateinit var signupModel: SignUpModel
    lateinit var homeViewModel: HomeViewModel
    lateinit var accountViewModel: AccountViewModel
    lateinit var watchedViewModel: WatchedViewModel
    lateinit var mAdapter: MainPagerAdapter
    lateinit var vp: NoScrollViewPager
    lateinit var bottomNavigationView: BottomNavigationView
    var loginFragment: LoginFragment? = null
    /**
     * Time in milliseconds of the last unconfirmed back press; 0 means none yet, so the first
     * press always shows the exit tip.
     */
    var lastBackPressTime: Long = 0
    /**
     * Guards against repeated access-token reloads: cleared when a ReLogin event starts a reload,
     * set again when tokenLiveData delivers.
     */
    var reLoginAllowed = true
    /**
     * Starts at -1 so the first selectTab call, whatever its position, always moves the pager.
     */
    var currentTab: Int = -1;

    override fun getLayout(): Any {
        return R.layout.activity_main
    }

    override fun initData() {
        // Remote config values are activated only after initialization finishes, so fetched values
        // take effect on the next read rather than mid-setup.
        Firebase.remoteConfig.apply {
            ensureInitialized()
                .addOnCompleteListener {
                    activate()
                }
        }

        signupModel = ViewModelProvider(this).get(SignUpModel::class.java)
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        accountViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        watchedViewModel = ViewModelProvider(this).get(WatchedViewModel::class.java)
        // Navigation requests emitted by the home view model, for example from urlTransform, are
        // handed to Router with their action and params.
        homeViewModel.disclaimerLiveData.observe(this, DisclaimersHandler)
        homeViewModel.nativeUrlLiveData.observe(this) {
            Logger2.debug("native router $it")
            Router.navigate(this, it.action, it.params)
        }
        // LiveData redelivers its last value to a new observer; if a result already existed when
        // observing started, as when the view model outlives a recreated activity, that first
        // stale delivery is skipped so it is not processed twice.
        var replayedGoogleSignIn = signupModel.googleSignInResult.value != null
        signupModel.googleSignInResult.observe(this) {
            if (replayedGoogleSignIn) {
                replayedGoogleSignIn = false
                return@observe
            }
            // A registered user is stored and every listener is told to reload; an unregistered
            // one goes to OneTapActivity with the email and the token kept from onActivityResult.
            if (it.registered) {
                LoginFragment.SessionManager.saveUserInfo(it.appUser)
                EventBus.getDefault().post(MessageEvent(MessageType.RELOAD_MARKET))
                EventBus.getDefault().post(MessageEvent(MessageType.RELOAD_HOME))
                EventBus.getDefault().post(MessageEvent(MessageType.RELOAD_FCM_TOKEN))
                EventBus.getDefault().post(MessageEvent(MessageType.RELOAD_WEB_VIEW))
                return@observe
            }
            val intent = Intent(this, OneTapActivity::class.java)
            intent.putExtra("email", it.appUser.email)
            intent.putExtra("id_token", idToken)
            startActivity(intent)
        }
        // Any token delivery re-enables ReLogin handling, ending the single in-flight reload
        // started in onMessageEvent.
        homeViewModel.tokenLiveData.observe(this) {
            reLoginAllowed = true
        }
        FirebaseMessaging.getInstance().token.addOnCompleteListener(MainAdapterListener(this))
        val extras = intent.extras
        // a nested "data" bundle is read through getBundleExtra
        val launchHandled = if (extras != null && extras.getBundle("data") != null) {
            // Passing null makes handleLaunchIntent fall back to the nested bundle; otherwise the
            // top-level extras are examined directly.
            handleLaunchIntent(null)
        } else {
            handleLaunchIntent(extras)
        }
        // One Tap is offered only when the launch intent was not routed, no login name is stored
        // and the HSApp flag shows it has not been offered yet.
        if (!launchHandled) {
            if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("login_name"))) {
                if (!HSApp.isShowedOneTap) {
                    HSApp.isShowedOneTap = true
                    val apiAvailability = GoogleApiAvailability.getInstance()
                    val statusCode: Int = apiAvailability.isGooglePlayServicesAvailable(this)
                    // Without Play services the sign-in client cannot run, so any other status
                    // skips One Tap silently.
                    if (statusCode == ConnectionResult.SUCCESS) {
                        // can use google service
                        val signUpRequest = BeginSignInRequest.builder()
                            .setGoogleIdTokenRequestOptions(
                                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                                    .setSupported(true)
                                    .setServerClientId("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                                    .setFilterByAuthorizedAccounts(false)
                                    .build(),
                            )
                            .setAutoSelectEnabled(false)
                            .build()
                        // On success the returned pending intent is launched; its outcome arrives
                        // in onActivityResult under oneTapRequestCode.
                        oneTapClient.beginSignIn(signUpRequest)
                            .addOnSuccessListener(this) { result ->
                                try {
                                    startIntentSenderForResult(
                                        result.pendingIntent.intentSender,
                                        oneTapRequestCode,
                                        null,
                                        0,
                                        0,
                                        0,
                                        null,
                                    )
                                } catch (e: IntentSender.SendIntentException) {
                                    Logger2.debug(e.localizedMessage.toString())
                                }
                            }
                            .addOnFailureListener(this) { e ->
                                Logger2.debug(e.localizedMessage.toString())
                            }
                    }
                }
            }
        }
        // A logged-in user's stored id is attached to analytics events from startup; onResume
        // repeats this on every return.
        if (!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("login_name"))) {
            val android_id = MMKV.defaultMMKV().decodeString("user_id")
            if (android_id != null) {
                Firebase.analytics.setUserId(android_id)
            }
        }
        homeViewModel.loadDisclaimer()
    }

    override fun initView() {
        // turn on push notifications for android 13
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Requested only when the permission is currently denied, so users who already granted
            // it are not prompted again.
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.POST_NOTIFICATIONS,
                ) == PackageManager.PERMISSION_DENIED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf<String>(android.Manifest.permission.POST_NOTIFICATIONS),
                    100,
                )
            }
        }

        mAdapter = MainPagerAdapter(supportFragmentManager)
        vp = findViewById<NoScrollViewPager>(R.id.vp)!!
        bottomNavigationView = findViewById<BottomNavigationView>(R.id.nav_view)!!

        // Keeping up to five pages on each side alive means switching tabs does not destroy and
        // recreate the tab fragments.
        vp.setOffscreenPageLimit(5)
        vp.adapter = mAdapter
        vp.setCurrentItem(0, false)
        mAdapter = MainPagerAdapter(supportFragmentManager)
        selectTab(0)
        // Registered after the initial selectTab(0), so the startup selection does not go through
        // the listener.
        bottomNavigationView.setOnNavigationItemSelectedListener(navListener)
        bottomNavigationView.itemIconTintList = null
    }

    /**
     * Maps menu items to pager pages: home to 0, watched to 2, market to 3, account to 4;
     * returning true marks the item selected, and false for an unknown id leaves the selection
     * unchanged.
     */
    val navListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.navigation_home -> {
                    selectTab(0)
                    return@OnNavigationItemSelectedListener true
                }
                R.id.navigation_watched -> {
                    selectTab(2)
                    return@OnNavigationItemSelectedListener true
                }
                R.id.navigation_market -> {
                    selectTab(3)
                    return@OnNavigationItemSelectedListener true
                }
                R.id.navigation_account -> {
                    selectTab(4)
                    return@OnNavigationItemSelectedListener true
                }
            }
            false
        }

    /**
     * Switches pages without animation and skips the call when the page is already current, so
     * reselecting a tab does nothing.
     */
    fun selectTab(position: Int) {
        if (currentTab == position) return
        vp.setCurrentItem(position, false)
        currentTab = position
    }

    /**
     * Reuses one LoginFragment instance and shows it only while it is not attached, so repeated
     * taps do not add the same dialog fragment twice.
     */
    fun showLoginDialog() {
        AnalyticsTracker.logEvent2("login_button_click")
        val ft: FragmentManager = supportFragmentManager
        if (loginFragment == null) {
            loginFragment = LoginFragment()
        }
        if (loginFragment == null || !loginFragment!!.isAdded) {
            loginFragment?.show(ft, "")
        }
    }

    /**
     * Created on first use, so the sign-in client exists only once One Tap or its result handling
     * needs it.
     */
    val oneTapClient by lazy {
        Identity.getSignInClient(this)
    }

    val oneTapRequestCode = 2

    /**
     * Holds the last One Tap ID token so the googleSignInResult observer can forward it to
     * OneTapActivity.
     */
    var idToken: String? = ""
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            oneTapRequestCode ->
                try {
                    // Throws ApiException when the dialog was cancelled or failed; the status code
                    // picks which message, if any, the user sees.
                    val credential = oneTapClient.getSignInCredentialFromIntent(intent)
                    idToken = credential.googleIdToken
                    @Suppress("SENSELESS_COMPARISON")
                    if (idToken != null) {
                        AnalyticsTracker.logEvent2("third_party_auth_start", label = "onetap")
                        Logger2.debug("Got ID token.")

                        // The result is delivered asynchronously through googleSignInResult,
                        // observed in initData.
                        signupModel.googleSignIn(idToken!!, "")
                    } else {
                        Logger2.debug("No ID token!")
                    }
                } catch (e: ApiException) {
                    when (e.statusCode) {
                        // A user closing the dialog is logged only, with no toast.
                        CommonStatusCodes.CANCELED -> {
                            // One-tap dialog was closed.
                            Logger2.debug("One-tap dialog was closed.")
                        }
                        CommonStatusCodes.NETWORK_ERROR -> {
                            val message = "One-tap encountered a network error."
                            if (message != "") {
                                val toast = ToastMessage()
                                toast.text = message
                                Toaster.show(toast)
                            }
                            Logger2.debug("One-tap encountered a network error.")
                        }
                        else -> {
                            val message = "Couldn't get credential from result."
                            if (message != "") {
                                val toast = ToastMessage()
                                toast.text = message
                                Toaster.show(toast)
                            }
                            Log.d(
                                "hkj",
                                "Couldn't get credential from result. " +
                                    "(${e.localizedMessage})",
                            )
                        }
                    }
                }
        }
    }

    /**
     * After the default handling, a launcher intent is started so the user lands on the home
     * screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val home = Intent()
        home.setAction(Intent.ACTION_MAIN)
        home.addCategory(Intent.CATEGORY_HOME)
        home.addCategory(Intent.CATEGORY_DEFAULT)
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(home)
    }

    override fun onCreateView(
        name: String,
        context: Context,
        attrs: AttributeSet,
    ): View? {
        // Density adaptation runs on every view creation, but only for non-tablet devices; tablets
        // keep their native density.
        if (!FilterUtils.isTablet(context)) {
            AutoSize.autoConvertDensityOfGlobal(this)
        }
        return super.onCreateView(name, context, attrs)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration happens in onStart, so the isRegistered check keeps unregister from being
        // called for an activity that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Back needs two presses within 2000 ms: a first press at t=10000 shows the tip and records
     * the time; a second at t=11500 differs by 1500, so it goes to the default handling, while one
     * at t=12500 shows the tip again.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val currentTime = System.currentTimeMillis()
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentTime - lastBackPressTime < 2000) {
                super.onKeyDown(keyCode, event)
            } else {
                val message = resources.getString(R.string.back_tip)
                if (message != null && message != "") {
                    val toast = ToastMessage()
                    toast.text = message
                    Toaster.show(toast)
                }
                lastBackPressTime = System.currentTimeMillis()
                true
            }
        } else super.onKeyDown(keyCode, event)
    }

    override fun onLoginSuccess() {
        loginFragment?.dismissSafely()
        loginFragment = null
    }

    /**
     * Delivered on the main thread, so handlers can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        Logger2.debug("onMessageEvent ${event.type}")
        when (event.type) {
            MessageType.ReLogin -> {
                // Only the first ReLogin event after a token delivery triggers a reload; later
                // ones are ignored until tokenLiveData emits again.
                if (reLoginAllowed) {
                    reLoginAllowed = !reLoginAllowed
                    Logger2.debug("MessageType.ReLogin.....")
                    homeViewModel.loadAccessToken()
                }
            }
            MessageType.JUMP_HOME -> {
                // Setting selectedItemId fires navListener, which then moves the pager through
                // selectTab.
                bottomNavigationView.selectedItemId = R.id.navigation_home
            }
            MessageType.JUMP_HOME_WATCHED -> {
                bottomNavigationView.selectedItemId = R.id.navigation_watched
            }
            MessageType.JUMP_HOME_ACCOUNT -> {
                bottomNavigationView.selectedItemId = R.id.navigation_account
            }
            MessageType.RELOAD_FCM_TOKEN -> {
                // Re-fetches the messaging token, then sends the language: "en_US" when the
                // current locale equals Locale.ENGLISH, "zh_CN" for any other locale.
                FirebaseMessaging.getInstance().token.addOnCompleteListener(
                    MainAdapterListener(
                        this,
                    ),
                )
                MMKV.defaultMMKV().decodeInt("multilingual")
                MMKV.defaultMMKV().decodeInt("multilingual")
                accountViewModel.setLang(if (LanguageManager.getLocale() == Locale.ENGLISH) "en_US" else "zh_CN")
            }
            MessageType.WATCHED_MULTIPLE_WATCHLIST_CHANGED, MessageType.NEED_REQUEST_WATCHLISTLISTINGIDS -> {
                watchedViewModel.watchlistListingIds()
            }
            else -> {}
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // deep linking data
        setIntent(intent)
        val bundle = intent?.getBundleExtra("data") ?: this.intent.extras
        handleLaunchIntent(bundle)
    }

    companion object {
        const val defaultCode = 0
    }

    /**
     * Returns true only when the intent was routed somewhere; initData uses false to decide
     * whether One Tap may be offered.
     */
    fun handleLaunchIntent(extras: Bundle?): Boolean {
        // A null argument falls back to the nested data bundle, so both call sites end up with a
        // bundle from the current intent.
        val bundle = extras ?: intent.getBundleExtra("data")
        Logger2.info("intent has extras : $bundle")
        val type = bundle?.getString("type")
        if (type == "msg") {
            AnalyticsTracker.logEvent2("push_notification_click")
            // Push-type analytics are logged only for the two listed push types; any other value
            // logs nothing extra.
            bundle!!.getString("push_type")?.let { m_type ->
                if (m_type == "push_watched_property"){
                    AnalyticsTracker.logEvent2("hs_push_click", "push_watched_property")
                }
                if (m_type == "price_change"){
                    AnalyticsTracker.logEvent2("hs_push_click", "price_change")
                }
            }
            // A message without id_listing is not routed here and falls through to the ACTION_VIEW
            // check below.
            bundle.getString("id_listing")?.let { nid ->
                Router.navigate(
                    this,
                    "listing_detail",
                    hashMapOf("listing_id" to nid),
                )
                return true
            }
        } else if (type == "applinks") {
            val uri = bundle!!.getString("uri")
            Logger2.debug("applinks uri is : $uri")
            // The link is only converted here; navigation happens when nativeUrlLiveData emits,
            // through the observer in initData.
            homeViewModel.urlTransform(uri.toString())
            return true
        }

        // Deep links arriving as the intent's data URI are handled the same way as applinks
        // bundles.
        if (Intent.ACTION_VIEW == intent.action) {
            val uri = intent.data
            if (uri != null) {
                Logger2.debug("uri : $uri")
                homeViewModel.urlTransform(uri.toString())
                return true
            }
        }
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState) // here you should call for superclass's implementation
        // Clearing the bundle drops the saved fragment and view state, so a recreated activity
        // rebuilds its pages from scratch.
        outState.clear() // here clearing all data.
    }

    override fun onStart() {
        super.onStart()
        // onStart can run many times per instance; the check avoids registering twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Repeated on every resume so a user id stored after startup, such as after logging in, is
        // still attached to analytics.
        val android_id = MMKV.defaultMMKV().decodeString("user_id")
        if (android_id != null) {
            Firebase.analytics.setUserId(android_id)
        }
    }
}
