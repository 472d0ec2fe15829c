/*
 * Hosts one web page in a full-screen WebView and wires the page's script to native screens,
 * analytics, sign-in and secret-key handling. initView and initData use the view models and
 * binding that getLayout creates, so getLayout has to have run first. initView reads the URL from
 * the intent, rewrites its language path, builds the WebView, loads the page and subscribes to
 * EventBus. The page calls the "bridge" and "AnalyticsWebInterface" objects on a WebView
 * background thread, and those calls hand UI work to runOnUiThread. Native answers go back to the
 * page as script calls through evaluateJs. The shared state is mWebView, which is swapped out when
 * the renderer dies and cleared on destroy, along with the current route name, the last screen
 * name and the pause flag.
 */
package com.garterel.android.ui.webview

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewManager
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.AbsSuperApplication
import com.garterel.android.HSApp
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.model.AfterNativeSignIn
import com.garterel.android.model.BridgeAgentMap
import com.garterel.android.model.CallNativeSignInRequest
import com.garterel.android.model.GetLastLocationResponse
import com.garterel.android.model.HSUserData
import com.garterel.android.model.HybridUserInfo
import com.garterel.android.model.JsTriggerVibrationModel
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.model.NotInterestedListing
import com.garterel.android.model.PageViewModel
import com.garterel.android.model.ReviewCheck
import com.garterel.android.model.SecretKeyModel
import com.garterel.android.model.ShareModel
import com.garterel.android.model.ShowCurrentRoute
import com.garterel.android.model.TriggerMoreBtn
import com.garterel.android.model.TriggerNotInterestedListing
import com.garterel.android.ui.account.FeedbackActivity
import com.garterel.android.ui.listing.ListingModel
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.map.housephoto.ShowPreconListingRunnable
import com.garterel.android.ui.notinterested.NotInterestedStore
import com.garterel.android.ui.notinterested.NotInterestedViewModel
import com.garterel.android.ui.search.SearchActivity
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.HSLog
import com.garterel.android.utils.JsonUtils
import com.garterel.android.utils.LanguageManager
import com.garterel.android.views.HSWebView
import com.garterel.android.views.ReviewDialog
import com.tencent.mmkv.MMKV
import app.binding.WebViewBinding2
import app.listing.ListingPhotosTask
import logging.Logger2
import toast.Toaster
import toast.ToastMessage
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class WebViewActivity : BaseActivity(),
    LoginFragment.LoginCallback {
    /**
     * Created in getLayout. It is read by the initData observers, by the bridge's getSecretKey and
     * by ActivityHolder.setReviewCount.
     */
    lateinit var webViewViewModel: WebViewViewModel
    lateinit var listingViewModel: ListingModel
    @kotlin.jvm.JvmField
    var loginDialog: LoginFragment? = null
    lateinit var notInterestedViewModel: NotInterestedViewModel
    lateinit var binding: WebViewBinding2
    /**
     * Null when construction failed, between destroyWebView and createWebView during renderer
     * recovery, and after onDestroy. Every use checks for null first.
     */
    private var mWebView: HSWebView? = null
    /**
     * Sent as the label of the page_share_click event. It starts empty.
     */
    var gaShare: String? = ""
    /**
     * The last non-empty screen name from a page_view event. onResume logs it again each time the
     * screen comes back.
     */
    private var screenViewName: String? = ""
    /**
     * Written by the bridge's showCurrentRoute on a background thread. The TOS-reload message
     * handler reads it on the main thread.
     */
    var currentRouteName: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starting empty means onResume logs no page view until the page has reported one.
        screenViewName = ""
    }

    override fun initView() {
        // 初始化webView
        var webViewUrl = intent.getStringExtra("web_view_url")
        // This flag decides whether ivOpen is shown and wired.
        val isShowEstimate = intent.getBooleanExtra("web_view_tool", false)
        Logger2.log("webViewUrl is " + webViewUrl)
        // A missing URL ends the screen before any WebView exists, and returning here keeps the
        // rest of setup from running.
        if (webViewUrl == null) {
            if ("URL is null" != "") {
                val toast = ToastMessage()
                toast.text = "URL is null"
                Toaster.show(toast)
            }
            finish()
            return
        }
        // switch the URL to the path of the app language; the multilingual setting is read first
        MMKV.defaultMMKV().decodeInt("multilingual")
        MMKV.defaultMMKV().decodeInt("multilingual")
        // The English locale maps to en_US and any other locale maps to zh_CN. With a Chinese
        // setting, "/en/listing/1" becomes "/zh/listing/1". With English, "/zh/listing/1" becomes
        // "/en/listing/1". replace changes every occurrence, not just the first.
        if ("zh_CN" == (if (LanguageManager.getLocale() == Locale.ENGLISH) "en_US" else "zh_CN")) {
            webViewUrl = webViewUrl.replace("/en/", "/zh/")
        } else {
            MMKV.defaultMMKV().decodeInt("multilingual")
            MMKV.defaultMMKV().decodeInt("multilingual")
            if ("en_US" == (if (LanguageManager.getLocale() == Locale.ENGLISH) "en_US" else "zh_CN")) {
                webViewUrl = webViewUrl.replace("/zh/", "/en/")
            }
        }
        // createWebView must run before loadUrl. If construction failed, mWebView stays null and
        // the safe call skips the load.
        createWebView()
        mWebView?.loadUrl(webViewUrl)
        // EventBus throws when the same subscriber registers twice, hence the check. onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Each call only configures the bar; init applies all of them at once.
        val bar = ImmersionBar.with(this, false)
        bar.navigationBarColor(R.color.color_white)
        bar.statusBarColor(R.color.app_main_color)
        bar.fitsSystemWindows(true)
        bar.keyboardEnable(true)
        bar.init()
        if (isShowEstimate) {
            binding.ivOpen.visibility = View.VISIBLE
            binding.ivOpen.setOnClickListener {
                // The lambda captures webViewUrl after the language rewrite, so the opened URL
                // matches what was loaded.
                WebViewLauncher.openUrl(this, webViewUrl)
            }
        } else {
            binding.ivOpen.visibility = View.GONE
        }
        // The close button steps back one page while history allows it, and otherwise finishes.
        // With no WebView it finishes.
        binding.ivClose.setOnClickListener {
            if (mWebView == null) {
                finish()
            }
            val webView = mWebView
            if (webView != null) {
                if (webView.canGoBackOrForward(-1)) {
                    webView.goBackOrForward(-1)
                } else {
                    finish()
                }
            }
        }
        binding.titleView.setOnClickListener { finish() }
        // Same steps as the companion's handleSearchClick: log search_start, call finishActivity
        // for SearchActivity, then start a new one.
        binding.ivSearch.setOnClickListener {
            AnalyticsTracker.EventLogger.logEvent("search_start")
            AbsSuperApplication.finishActivity(SearchActivity::class.java)
            startActivity(Intent(this, SearchActivity::class.java))
        }
        binding.ivShare.setOnClickListener {
            // Asks the page for its share data, and the chooser opens from the script's result.
            getResourceForShare()
        }
        binding.moreButton.setOnClickListener {
            clickMoreBtn()
        }
    }

    override fun initData() {
        // The page is answered only when both key and expiry are present, and isEncrypted defaults
        // to 0. If the refresh returns no key, the page gets no callbackGetSecretKey from this
        // path.
        webViewViewModel.refreshSecretKeyLiveData.observe(this) { refreshSecretKey ->
            if (refreshSecretKey.secret?.secretKey != null && refreshSecretKey.secret?.expiredAt != null) {
                callbackGetSecretKey(
                    refreshSecretKey.secret?.secretKey ?: "",
                    refreshSecretKey.secret?.expiredAt ?: 0L,
                    refreshSecretKey.secret?.isEncrypted ?: 0
                )
            }
        }
        webViewViewModel.reviewCheckLiveData.observe(this) { data1: ReviewCheck ->
            if (data1.stopreview != null) {
                // A present stopreview value is persisted under stop_review; a null one removes
                // the key.
                MMKV.defaultMMKV().encode("stop_review", data1.stopreview)
            } else {
                MMKV.defaultMMKV().remove("stop_review")
            }
            // Only an explicit false skips the prompt. A true or null review value shows
            // ReviewDialog, with ActivityHolder receiving its choices.
            if (data1.review == false) {
                return@observe
            }
            val dialog =
                ReviewDialog(this)
            dialog.listener = ActivityHolder(this)
            dialog.show()
        }
    }

    override fun getLayout(): Any {
        // All three view models are scoped to this activity. The inflated binding's root is
        // returned as the content view.
        webViewViewModel = ViewModelProvider(this).get(
            WebViewViewModel::class.java
        )
        listingViewModel = ViewModelProvider(this).get(
            ListingModel::class.java
        )
        notInterestedViewModel = ViewModelProvider(this).get(
            NotInterestedViewModel::class.java
        )
        binding =
            WebViewBinding2.inflate(layoutInflater)
        return binding.root
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // 重写该方法实现按下返回键 返回网页上一页
        if (mWebView != null) {
            // Back moves one step back when history allows it. Otherwise the forward key moves one
            // step forward when possible. For example, on the first page with no forward history,
            // a back press fails both checks and falls through to the default handling.
            val webHistoryItem = mWebView!!.canGoBackOrForward(-1)
            if (webHistoryItem && keyCode == KeyEvent.KEYCODE_BACK) {
                mWebView!!.goBackOrForward(-1)
                return true
            } else {
                val webHistoryItem2 = mWebView!!.canGoBackOrForward(1)
                if (webHistoryItem2 && keyCode == KeyEvent.KEYCODE_FORWARD) {
                    mWebView!!.goBackOrForward(1)
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView() {
        // If construction throws, the user sees a toast and mWebView stays null. All configuration
        // below is then skipped, and so are later loads.
        try {
            mWebView = HSWebView(this, null)
        } catch (e: Exception) {
            if ("Chromium WebView package does not exist" != "") {
                val toast = ToastMessage()
                toast.text = "Chromium WebView package does not exist"
                Toaster.show(toast)
            }
            e.printStackTrace()
        }
        if (mWebView != null) {
            // Scale 1 together with the wide viewport and overview mode lets the page's own
            // viewport set the zoom.
            mWebView!!.setInitialScale(1)
            // Both interfaces are attached before any URL loads, so the first page can call them.
            // Their method calls arrive on a WebView background thread.
            mWebView!!.addJavascriptInterface(BridgeInterface(), "bridge")
            mWebView!!.addJavascriptInterface(AnalyticsInterface(), "AnalyticsWebInterface")
            // -1 for width and height is MATCH_PARENT, so the WebView fills the container.
            binding.webviewContainer.addView(mWebView, -1, -1)
            // Each recreation builds a new HSWebView, so the suffix is added once to that
            // instance's default user agent.
            mWebView!!.settings.userAgentString =
                mWebView!!.settings.userAgentString + "_Nestview_Android_7.38.0"
            mWebView!!.settings.javaScriptEnabled = true
            mWebView!!.settings.useWideViewPort = true
            mWebView!!.settings.loadWithOverviewMode = true
            mWebView!!.settings.builtInZoomControls = true
            mWebView!!.settings.setSupportZoom(true)
            mWebView!!.settings.displayZoomControls = false
            mWebView!!.settings.layoutAlgorithm =
                WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            mWebView!!.settings.javaScriptCanOpenWindowsAutomatically = true
            mWebView!!.settings.domStorageEnabled = true
            mWebView!!.settings.textSize = WebSettings.TextSize.NORMAL
            mWebView!!.settings.cacheMode = WebSettings.LOAD_DEFAULT
            mWebView!!.settings.databaseEnabled = true
            mWebView!!.settings.textZoom = 100
            mWebView!!.webViewClient = object : WebViewClient() {
                // Once the renderer is gone, the old WebView cannot be used. It is torn down, a
                // new one is built and the last URL is reloaded. Returning true tells the system
                // the loss was handled.
                override fun onRenderProcessGone(
                    view: WebView,
                    detail: RenderProcessGoneDetail?
                ): Boolean {
                    try {
                        if (mWebView == null) {
                            return false
                        }

                        // The URL is read before destroyWebView, because the view is unusable
                        // afterwards.
                        val lastUrl = view.url
                        // 销毁webView
                        destroyWebView()
                        // 重新创建webView
                        createWebView()
                        if (lastUrl != null) {
                            mWebView?.loadUrl(lastUrl)
                        }
                        if (detail != null) {
                            // didCrash separates a renderer crash from the system killing it to
                            // reclaim memory, and Crashlytics records which one happened.
                            if (detail.didCrash()) {
                                Firebase.crashlytics
                                    .log("The WebView rendering process crashed!")
                            } else {
                                Firebase.crashlytics
                                    .log("System killed the WebView rendering process to reclaim memory. Recreating...")
                            }
                        }
                        Firebase.crashlytics.log("The app continues executing")
                        Firebase.crashlytics.log("onRenderProcessGone")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return true
                }

                override fun onLoadResource(
                    view: WebView,
                    url: String
                ) {
                }

                // A tapped link to another site opens outside the app, so only the opened site's
                // pages reach the bridge.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    // Example: the page is on host A and the user taps a main-frame link to host
                    // B, so the link opens externally. Subresources, navigation without a gesture
                    // and links on host A load in place. If view.url is null, the current host is
                    // null, so any tapped link with a host opens externally.
                    if (!request.isForMainFrame || !request.hasGesture() || request.url.host == Uri.parse(view.url ?: "").host) {
                        return false
                    }
                    try {
                        // If no app can handle the intent, the exception is caught and true is
                        // still returned, so nothing loads.
                        startActivity(Intent(Intent.ACTION_VIEW, request.url))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return true
                }
            }
        }
    }

    private fun destroyWebView() {
        // Removal and destroy sit in separate try blocks, so a failed removal still lets destroy
        // run. Nulling the field afterwards turns repeat calls into no-ops.
        if (mWebView != null) { // 把mWebView从webview_container中移除
            try {
                binding.webviewContainer.removeView(mWebView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                if (mWebView != null) {
                    mWebView!!.destroy()
                }
                mWebView = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroying the WebView here ends page activity before the EventBus subscription is
        // removed.
        destroyWebView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Returns length copies of 'a': 3 gives "aaa" and 0 gives an empty string. A negative length
     * makes the StringBuilder constructor throw.
     */
    fun generateString(length: Int): String {
        val builder = StringBuilder(length)
        for (i in 0 until length) {
            builder.append('a')
        }
        return builder.toString()
    }

    /**
     * Methods here run on a WebView background thread. Methods with a return type answer the page
     * synchronously. Anything that touches views or native screens is posted to the main thread
     * with runOnUiThread.
     */
    inner class BridgeInterface {
        @JavascriptInterface
        fun ready(msg: String) {
            Logger2.log("webview ready")
        }

        @JavascriptInterface
        fun getToken() {
            Logger2.log("getToken")
        }

        @JavascriptInterface
        @Throws(JSONException::class)
        fun getMeta(): String {
            // Returns a fixed JSON object of application id and version.
            val meta = JSONObject()
            meta.put("applicationId", "com.nestview.android")
            meta.put("version", "7.38.0")
            return meta.toString()
        }

        @JavascriptInterface
        fun getFirebaseRemoteConfigParams(): String {
            Logger2.log("webview getFirebaseRemoteConfigParams")
            // Every remote config value is serialized by JsonUtils and returned to the page as one
            // JSON string.
            val firebaseRemoteConfig = Firebase.remoteConfig
            val remoteConfigValueMap =
                firebaseRemoteConfig.all
            return JsonUtils.toJson(remoteConfigValueMap)
        }

        @JavascriptInterface
        fun requireInitialParameters(msg: String): String {
            Logger2.log("webview requireInitialParameters msg $msg")
            // The in-memory values on HSApp are preferred, and MMKV is the fallback for each one.
            // A missing province becomes "ON".
            val access_token = MMKV.defaultMMKV().decodeString("access_token")
            val hybridUserInfo: String = if (HSApp.hybridUser != null) {
                HSApp.hybridUser ?: ""
            } else {
                MMKV.defaultMMKV().decodeString("user_json") ?: ""
            }
            val hybridInitApp: String = if (HSApp.hybridInitApp != null) {
                HSApp.hybridInitApp ?: ""
            } else {
                MMKV.defaultMMKV().decodeString("init_app") ?: ""
            }
            val provinceSuccess = MMKV.defaultMMKV().decodeString("province")
            val province = provinceSuccess ?: "ON"
            MMKV.defaultMMKV().decodeInt("multilingual")
            MMKV.defaultMMKV().decodeInt("multilingual")
            val locale = if (LanguageManager.getLocale() == Locale.ENGLISH)
                "en_US" else "zh_CN"
            val secretKeyResult = HSApp.secret
            // The third argument is the signed-in flag: 1 when user JSON was found, 0 when both
            // sources are empty. The second argument is always 1. The cached secret goes in as
            // stored, even when it is null.
            val hybridAppVersion =
                HybridUserInfo(
                    access_token ?: "",
                    1,
                    if (!TextUtils.isEmpty(hybridUserInfo)) 1 else 0,
                    locale,
                    province,
                    hybridUserInfo,
                    hybridInitApp,
                    secret = secretKeyResult
                )
            return JsonUtils.toJson(hybridAppVersion)
        }

        @JavascriptInterface
        fun tosUpdated(msg: String) {
            Logger2.log("webview tosUpdated msg $msg")
            // The reload task is posted because the bridge call is not on the UI thread.
            runOnUiThread(WebViewReloadPageTosTask())
        }

        @JavascriptInterface
        fun pushToWebView(url: String) {
            Logger2.log("webview pushToWebView $url")
            runOnUiThread(
                com.google.firebase.messaging.PushToWebViewRunnable(
                    1,
                    url,
                    this@WebViewActivity
                )
            )
        }

        @JavascriptInterface
        fun watchedListingsChanged() {
            Logger2.log("webview watchedListingsChanged")
            runOnUiThread(WebViewWatchedMultipleChangedTask())
        }

        @JavascriptInterface
        fun watchedCommunitiesChanged() {
            Logger2.log("webview watchedListingsChanged")
            runOnUiThread(WebViewWatchedCommunitiesChangedTask())
        }

        @JavascriptInterface
        fun refreshNotes() {
            Logger2.log("webview refreshNotes")
            runOnUiThread(WebViewRefreshNotesTask())
        }

        @JavascriptInterface
        fun refreshTouredListings() {
            Logger2.log("webview refreshTouredListings")
            runOnUiThread(WebViewRefreshToursTask())
        }

        @JavascriptInterface
        fun share(title: String) {
            Logger2.log("webview share title $title")
            runOnUiThread(ShareTitleRunnable(this@WebViewActivity, title))
        }

        @JavascriptInterface
        fun callNativeSignin(jsonStr: String) {
            Logger2.log("webview callNativeSignin msg $jsonStr")
            // Gson maps the page's JSON to CallNativeSignInRequest, and ShowLoginRunnable receives
            // it on the main thread.
            var callNativeSignInRequest = Gson().fromJson(jsonStr, CallNativeSignInRequest::class.java)
            runOnUiThread(
                ShowLoginRunnable(
                    this@WebViewActivity,
                    callNativeSignInRequest
                )
            )
        }

        @JavascriptInterface
        fun openUrl(urlString: String) {
            Logger2.log("webview openUrl msg $urlString")
            runOnUiThread(OpenUrlRunnable(this@WebViewActivity, urlString))
        }

        @JavascriptInterface
        fun collectUserData(json: String) {
            Logger2.log("webview collectUserData : $json")
            // Example: {"en":"tap","ep":{"ui":"x"}} goes only to HSLog.addUiParam,
            // {"en":"page_view"} is dropped, and {"en":"search"} is saved with saveUserData. An
            // empty string parses to null, so nothing is recorded.
            val defaultTrackEvent = Gson().fromJson(json, HSUserData::class.java)
            if (defaultTrackEvent != null) {
                val extraData = defaultTrackEvent.ep
                if (extraData?.get("ui") != null) {
                    HSLog.addUiParam(defaultTrackEvent)
                    return
                }
                if (defaultTrackEvent.en != "page_view") { // don't log page_view event
                    HSLog.saveUserData(defaultTrackEvent)
                }
            }
        }

        @JavascriptInterface
        fun getSecretKey(jsonStr: String) {
            Logger2.log("webview getSecretKey $jsonStr")
            // The answer always reaches the page later, through callbackGetSecretKey. It arrives
            // directly for a valid cached key, or through the refreshSecretKeyLiveData observer
            // after a refresh.
            val refreshDirectly = Gson().fromJson(jsonStr, SecretKeyModel::class.java).refreshDirectly
            if (refreshDirectly) {
                webViewViewModel.refreshSecretKey()
                return
            }
            val secretKeyResult = HSApp.secret
            val isEncrypted: Int? = secretKeyResult?.isEncrypted
            val secretKey: String? = secretKeyResult?.secretKey
            val expiredAt: Long? = secretKeyResult?.expiredAt
            if (secretKeyResult != null && secretKey != null && expiredAt != null && isEncrypted != null) {
                // refresh when the key expires within the next 60 seconds
                if (System.currentTimeMillis() / 1000 >= expiredAt - 60) {
                    webViewViewModel.refreshSecretKey()
                    return
                }
                callbackGetSecretKey(secretKey, expiredAt, secretKeyResult.isEncrypted ?: 0)
                return
            }
            // Reached when no key is cached or any of its fields is null.
            webViewViewModel.refreshSecretKey()
        }

        @JavascriptInterface
        fun navToAgentMap(json: String) {
            Logger2.log("webview navToAgentMap : $json")
            val bridgeAgentMap = Gson().fromJson(json, BridgeAgentMap::class.java)
            runOnUiThread(
                ShowAgentRunnable(
                    this@WebViewActivity,
                    bridgeAgentMap
                )
            )
        }

        @JavascriptInterface
        fun triggerNotInterestedListing(json: String) {
            Logger2.log("webview triggerNotInterestedListing : $json")
            val triggerNotInterestedListing = Gson().fromJson(json, TriggerNotInterestedListing::class.java)
            runOnUiThread(
                NotInterestedToggleRunnable(
                    triggerNotInterestedListing,
                    this@WebViewActivity
                )
            )
        }

        @JavascriptInterface
        fun findNotInterestedByListingId(json: String): Boolean {
            Logger2.log("webview findNotInterestedByListingId: $json")
            val notInterestedListing = Gson().fromJson(json, NotInterestedListing::class.java)
            // The answer is synchronous. A request without listing_id counts as not hidden.
            return if (notInterestedListing.listing_id == null) {
                false
            } else NotInterestedStore.NotInterestedChecker.isNotInterested(
                notInterestedListing.listing_id
            )
        }

        @JavascriptInterface
        fun triggerMoreBtn(json: String) {
            Logger2.log("webview triggerMoreBtn : $json")
            val triggerMoreBtn = Gson().fromJson(json, TriggerMoreBtn::class.java)
            runOnUiThread(ToggleMoreButtonRunnable(triggerMoreBtn, this@WebViewActivity))
        }

        @JavascriptInterface
        fun showListingOnNativeMap(id_listing: String) {
            Logger2.log("webview showListingOnNativeMap id_listing $id_listing")
            runOnUiThread(
                OpenMapRunnable(
                    this@WebViewActivity,
                    id_listing
                )
            )
        }

        @JavascriptInterface
        fun showPreconOnNativeMap(id_listing: String) {
            Logger2.log("webview showPreconOnNativeMap id_listing $id_listing")
            runOnUiThread(
                ShowPreconListingRunnable(
                    this@WebViewActivity,
                    id_listing,
                    1
                )
            )
        }

        @JavascriptInterface
        fun showPreconPhotos(id_project: String) {
            Logger2.log("webview showPreconPhotos $id_project")
            runOnUiThread(
                androidx.fragment.app.e_2(
                    1,
                    this@WebViewActivity,
                    id_project
                )
            )
        }

        @JavascriptInterface
        fun showCurrentRoute(json: String) {
            // The name is stored on this background thread before the title update is posted.
            // Later, the TOS-reload handler reads it to decide whether to reload.
            val curRouteObj = Gson().fromJson(json, ShowCurrentRoute::class.java)
            val name = curRouteObj.name
            currentRouteName = name
            Logger2.log("webview showCurrentRoute $json")
            runOnUiThread(UpdateRouteTitleRunnable(this@WebViewActivity, curRouteObj))
        }

        @JavascriptInterface
        fun showSearchButton(isShow: String) {
            Logger2.log("webview showSearchButton $isShow")
            // isShow is passed on as the raw string the page sent.
            runOnUiThread(androidx.fragment.app.c_2(1, isShow, this@WebViewActivity))
        }

        @JavascriptInterface
        fun showShareButton(isShow: String) {
            Logger2.log("webview showShareButton $isShow")
            runOnUiThread(
                com.google.firebase.remoteconfig.internal.rollouts.b_2(
                    1,
                    isShow,
                    this@WebViewActivity
                )
            )
        }

        @JavascriptInterface
        fun showListingPhotos(data: String) {
            Logger2.log("webview showListingPhotos $data")
            runOnUiThread(
                ListingPhotosTask(
                    1,
                    this@WebViewActivity,
                    data
                )
            )
        }

        @JavascriptInterface
        fun showListingPhotosV2(data: String) {
            Logger2.log("webview showListingPhotosV2 $data")
            runOnUiThread(OpenHousePhotoListRunnable(this@WebViewActivity, data))
        }

        //显示客服聊天界面
        @JavascriptInterface
        fun showLiveChat() {
            Logger2.log("webview showLiveChat")
            runOnUiThread(androidx.profileinstaller.i_2(this@WebViewActivity, 1))
        }

        @JavascriptInterface
        fun sendErrorCode(code: String) {
            Logger2.log("webview sendErrorCode $code")
            runOnUiThread(androidx.activity.j_2(code, 3))
        }

        //调用震动
        @JavascriptInterface
        fun triggerVibration(json: String) {
            Logger2.log("webview triggerVibration : $json")
            val triggerVibration = Gson().fromJson(json, JsTriggerVibrationModel::class.java)
            runOnUiThread(VibrateRunnable(triggerVibration))
        }

        //回应webview获取用户位置信息
        @JavascriptInterface
        fun getLastLocation(): String {
            Logger2.log("webview getLastLocation")
            val lastLatitude = MMKV.defaultMMKV()
                .decodeDouble("user_location_latitude")
            val lastLongitude = MMKV.defaultMMKV()
                .decodeDouble("user_location_longitude")
            // timestamp of the last location
            val lastTimestamp = MMKV.defaultMMKV().decodeLong("user_location_timestamp")
            return Gson().toJson(
                GetLastLocationResponse(
                    lastLatitude, lastLongitude, lastTimestamp
                )
            )
        }
    }

    private fun callbackGetSecretKey(
        secretKey: String,
        expiredAt: Long,
        isEncrypted: Int
    ) {
        // Example: key "k", expiry 5000 and flag 1 produce
        // callbackGetSecretKey({"secret_key":"k","expired_at":5000,"is_encrypted":1}). The call is
        // posted to the main thread because the bridge thread also calls this method.
        val secretKeyJson =
            "{\"secret_key\":\"" + secretKey + "\",\"expired_at\":" + expiredAt + ",\"is_encrypted\":" + isEncrypted + "}"
        val js = "callbackGetSecretKey($secretKeyJson)"
        runOnUiThread { evaluateJs(js) }
    }

    private fun evaluateJs(str: String) {
        // the script may carry the access token or the secret key, so only its call name is logged
        Logger2.log("javascript:" + str.substringBefore("("))
        if (mWebView != null) {
            // Nothing runs if the WebView is absent, such as after destroy or a failed creation.
            // The script's result goes to WebViewFirstValueCallback.
            mWebView!!.evaluateJavascript("javascript:$str", WebViewFirstValueCallback())
        }
    }

    private fun clickMoreBtn() {
        if (mWebView != null) {
            // Has the page open its own more menu. The result is handled by
            // WebViewSecondValueCallback.
            mWebView!!.evaluateJavascript("javascript:clickMoreBtn()", WebViewSecondValueCallback())
        }
    }

    private fun getResourceForShare() {
        if (mWebView != null) {
            mWebView!!.evaluateJavascript(
                "javascript:getResourceForShare()"
            ) { value ->
                if (value != null) {
                    // The callback value is the script's return value encoded as JSON. A page
                    // returning nothing yields "null", which Gson parses to null, so no share
                    // sheet opens.
                    val shareModel = Gson().fromJson(value, ShareModel::class.java)
                    if (shareModel != null) {
                        AnalyticsTracker.EventLogger.logEvent(
                            "page_share_click",
                            gaShare
                        )
                        val title = shareModel.title
                        var decodedTitle = ""
                        if (title != null) {
                            try {
                                // The title arrives URL-encoded. "Open%20House" with url "/x"
                                // becomes the text "Open House /x". A decode failure leaves the
                                // title empty.
                                decodedTitle = URLDecoder.decode(title, "UTF-8")
                            } catch (e: UnsupportedEncodingException) {
                                e.printStackTrace()
                            }
                        }
                        val shareContent = decodedTitle + " " + shareModel.url
                        if (!TextUtils.isEmpty(shareContent)) {
                            val openShareDialog = Intent()
                            openShareDialog.action = Intent.ACTION_SEND
                            openShareDialog.putExtra(Intent.EXTRA_TEXT, shareContent)
                            openShareDialog.type = "text/plain"
                            startActivity(
                                Intent.createChooser(openShareDialog, "choose to share")
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The review prompt's listener: its choices are logged, the store rating runs the Play review
     * flow, and setReviewCount tells the server to stop prompting, with the last choice as rating.
     */
    class ActivityHolder(@JvmField val activity: WebViewActivity) {
        /**
         * Starts as "dismissed" and takes the latest setEvent label, or "thumbs_up" once the store
         * rating is chosen. If no choice was made, setReviewCount sends "dismissed".
         */
        private var reviewRating = "dismissed"

        fun setEvent(eventName: String, label: String) {
            AnalyticsTracker.setEvent(eventName, label)
            reviewRating = label
        }

        fun openStoreRating() {
            reviewRating = "thumbs_up"
            activity.showPlayReviewFlow()
        }

        fun setReviewCount() {
            activity.webViewViewModel.stopReview(reviewRating)
        }
    }

    companion object {
        /** What WebViewFirstValueCallback does with a script's result. */
        @JvmStatic
        fun onEvaluateResult(s: String?) {
            Logger2.log("evaluateJavascript onReceiveValue: $s")
        }

        /** What WebViewSecondValueCallback does with clickMoreBtn's result. */
        @JvmStatic
        fun onMoreBtnResult(s: String?) {
            Logger2.log("evaluateJavascript onReceiveValue: $s")
        }

        /** OpenUrlTask's type 1: runs a script in the page. */
        @JvmStatic
        fun runEvaluateJs(activity: WebViewActivity, js: String) {
            activity.evaluateJs(js)
        }

        /** AccountActionListener's branch for this screen: the search button. */
        @JvmStatic
        fun handleSearchClick(activity: WebViewActivity, view: View) {
            AnalyticsTracker.EventLogger.logEvent("search_start")
            AbsSuperApplication.finishActivity(SearchActivity::class.java)
            activity.startActivity(Intent(activity, SearchActivity::class.java))
        }

        /** AccountMenuListener's branch for this screen: the more button. */
        @JvmStatic
        fun handleMoreBtnClick(activity: WebViewActivity, view: View) {
            activity.clickMoreBtn()
        }

        /** AccountDialogClickListener's branch for this screen: "OK" on the improve alert. */
        @JvmStatic
        fun onFeedbackYesClick(activity: WebViewActivity, dialog: DialogInterface, which: Int) {
            AnalyticsTracker.EventLogger.logEvent("app_review_prompt", "feedback_yes")
            activity.startActivity(Intent(activity, FeedbackActivity::class.java))
        }

        /** WebViewFirstDialogClickListener: "Cancel" on the improve alert. */
        @JvmStatic
        fun onFeedbackNoClick(dialog: DialogInterface, which: Int) {
            AnalyticsTracker.EventLogger.logEvent(
                "app_review_prompt",
                "feedback_no"
            )
        }

        /** WebViewSecondDialogClickListener: "Not Now" on the thanks alert. */
        @JvmStatic
        fun onNotNowClick(dialog: DialogInterface, which: Int) {}

        /** WebViewTaskCompleteListener: the review request finished; a review info starts the flow. */
        @JvmStatic
        fun onReviewFlowComplete(manager: ReviewManager, activity: WebViewActivity, task: Task<*>) {
            // The review flow starts only after a successful request that produced a ReviewInfo.
            // The listener on the flow ignores its completion.
            if (task.isSuccessful) {
                val reviewInfo = task.result as ReviewInfo?
                if (reviewInfo != null) {
                    val flow = manager.launchReviewFlow(activity, reviewInfo)
                    flow.addOnCompleteListener { _ -> }
                }
            }
        }
    }

    inner class AnalyticsInterface {
        @JavascriptInterface
        fun logEvent(name: String, jsonParams: String) {
            // Events are dropped once the activity is finishing.
            val activity = this@WebViewActivity.getActivity()
            if (activity != null && !activity.isFinishing) {
                if ("page_view" == name) {
                    val pageViewModel = Gson().fromJson(jsonParams, PageViewModel::class.java)
                    // component1 is the first property of the PageViewModel data class and is used
                    // as the screen name.
                    val screenName = pageViewModel.component1()
                    if (!TextUtils.isEmpty(screenName)) { // 记录当前的screenviewName，保证activity从后台返回前台的时候记录下正确的ga数据
                        this@WebViewActivity.screenViewName = screenName
                    }
                    // While paused, page views are only remembered. onResume logs the stored name
                    // when the screen returns.
                    if (!this@WebViewActivity.isOnPause) {
                        AnalyticsTracker.EventLogger.logPageView(
                            screenName
                        )
                    }
                } else if (!this@WebViewActivity.isOnPause) {
                    val analytics = Firebase.analytics
                    var bundle: Bundle
                    if (TextUtils.isEmpty(jsonParams)) {
                        bundle = Bundle()
                    } else {
                        bundle = Bundle()
                        try {
                            // Only String, Int and Double values reach the Bundle. Example:
                            // {"a":"x","b":2,"c":1.5,"d":true} keeps a, b and c and logs a warning
                            // for d. Large whole numbers parse as Long and are dropped the same
                            // way.
                            val jsonObject = JSONObject(jsonParams)
                            val keys = jsonObject.keys()
                            while (keys.hasNext()) {
                                val key = keys.next()
                                val value = jsonObject.get(key)
                                if (value is String) {
                                    bundle.putString(key, value)
                                    continue
                                }
                                if (value is Int) {
                                    bundle.putInt(key, (value as Number).toInt())
                                    continue
                                }
                                if (value is Double) {
                                    bundle.putDouble(key, (value as Number).toDouble())
                                    continue
                                }
                                Logger2.tree.log(5, "Value for key $key not one of [String, Integer, Double]")
                            }
                        } catch (e: JSONException) {
                            // Malformed JSON still logs the event, with an empty Bundle.
                            Logger2.error("Failed to parse JSON, returning empty Bundle.", e)
                            bundle = Bundle()
                        }
                    }
                    analytics.logEvent(name, bundle)
                }
            }
        }

        @JavascriptInterface
        fun setUserProperty(name: String, value: String?) {
            // The value is passed through unchanged, null included.
            Firebase.analytics.setUserProperty(name, value)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-logs the remembered screen on each return to the foreground, before clearing the
        // pause flag.
        if (!TextUtils.isEmpty(screenViewName)) { // 当activity从后台返回前台会执行
            AnalyticsTracker.EventLogger.logPageView(screenViewName!!)
        }
        isOnPause = false
    }

    /**
     * Read from the analytics bridge thread to decide whether to log. It is set in onPause and
     * cleared in onResume.
     */
    private var isOnPause = false
    override fun onPause() {
        super.onPause()
        isOnPause = true
    }

    fun showImproveAlert() {
        val builder =
            AlertDialog.Builder(
                this
            )
        builder.setTitle("Can you tell us how we could improve?")
        builder.setMessage("Your feedback is very important. Help make Nestview better.")
        // OK logs feedback_yes and opens FeedbackActivity, the same steps as the companion's
        // onFeedbackYesClick. Cancel is handled by WebViewFirstDialogClickListener.
        builder.setPositiveButton("OK") { _, _ ->
            AnalyticsTracker.EventLogger.logEvent(
                "app_review_prompt",
                "feedback_yes"
            )
            startActivity(Intent(this, FeedbackActivity::class.java))
        }
        builder.setNegativeButton("Cancel", WebViewFirstDialogClickListener())
        val dialog: Dialog = builder.create()
        dialog.show()
    }

    fun showPlayReviewFlow() {
        try {
            // The review manager is built from the application context when one exists.
            // requestReviewFlow runs asynchronously, and the listener gets both the manager and
            // this activity to launch the flow.
            val context: Context = applicationContext ?: this
            val manager = ReviewManagerFactory.create(context)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener(WebViewTaskCompleteListener(manager, this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showThanksAlert(url: String) {
        val thanksBuilder =
            AlertDialog.Builder(
                this
            )
        thanksBuilder.setTitle("Thanks! We like you too!")
        thanksBuilder.setMessage("There is no better way to share your love for Nestview than giving us a nice review")
        // Any failure while opening the review URL is caught, so the dialog button never crashes
        // the screen.
        thanksBuilder.setPositiveButton("Review", DialogInterface.OnClickListener { dialog, which ->
            try {
                WebViewLauncher.openUrl(this@WebViewActivity, url)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        thanksBuilder.setNegativeButton("Not Now", WebViewSecondDialogClickListener())
        val dialog: Dialog = thanksBuilder.create()
        dialog.show()
    }

    override fun onLoginSuccess() {
        // Dismisses the login dialog and drops the reference, so a later sign-in request starts
        // with no dialog.
        if (loginDialog != null) {
            loginDialog!!.dismissSafely()
        }
        loginDialog = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.type) {
            MessageType.RELOAD_WEB_VIEW, MessageType.PASSWORD_CHANGE -> {
                // After sign-in or a password change, the page gets afterNativeSignin with the
                // stored token and the user JSON. The user JSON comes from HSApp first and MMKV
                // second.
                val accessToken = MMKV.defaultMMKV().decodeString("access_token")
                val userJson: String = if (HSApp.hybridUser != null) {
                    HSApp.hybridUser ?: ""
                } else {
                    MMKV.defaultMMKV().decodeString("user_json") ?: ""
                }
                val callbackDataJson = AfterNativeSignIn(accessToken!!, userJson)
                val msg = "afterNativeSignin(" + JsonUtils.toJson(callbackDataJson) + ")"
                runOnUiThread { evaluateJs(msg) }
            }
            MessageType.RELOAD_PAGE_TOS_UPDATED -> {
                runOnUiThread {
                    // The page reloads unless the current route is Estimate or EstimateResult, so
                    // those routes keep their state.
                    if ("EstimateResult" != currentRouteName && "Estimate" != currentRouteName) {
                        mWebView?.reload()
                    }
                }
            }
            MessageType.UPDATE_LAST_POSITION -> {
                runOnUiThread {
                    // 把最后的定位传给js
                    val lastLatitude = MMKV.defaultMMKV()
                        .decodeDouble("user_location_latitude")
                    val lastLongitude = MMKV.defaultMMKV()
                        .decodeDouble("user_location_longitude")
                    val lastTimestamp = MMKV.defaultMMKV().decodeLong("user_location_timestamp")
                    val callbackDataJson =
                        GetLastLocationResponse(lastLatitude, lastLongitude, lastTimestamp)
                    // Pushes the stored location to the page as updateLastPosition, in the same
                    // format getLastLocation returns. Other message types are ignored.
                    val msg = "updateLastPosition(" + JsonUtils.toJson(callbackDataJson) + ")"
                    Logger2.log("updateLastPosition js $msg")
                    this.evaluateJs(msg)
                }
            }
            else -> {}
        }
    }
}
