/*
 * Shows the market web page in one WebView inside a pull-to-refresh layout, and lets the page call
 * native code through two JavaScript bridges. The WebView is built on the application context
 * wrapped in a MutableContextWrapper. On the first lazy load that wrapper is pointed at the
 * fragment's context, the WebView is attached to its container and the page is loaded. If the
 * render process dies, the WebView is destroyed and rebuilt. Bridge methods run on the WebView's
 * background thread, so anything that touches views or the WebView is posted to the UI thread
 * first. Native events arrive through EventBus and reach the page as reloads or evaluated scripts,
 * while lifecycle callbacks track pause state, stop time and visibility.
 */
package com.garterel.android.ui.market

import android.annotation.SuppressLint
import android.content.Intent
import android.content.MutableContextWrapper
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.HSApp
import com.garterel.android.R
import com.garterel.android.base.BaseFragment
import com.garterel.android.model.BridgeAgentMap
import com.garterel.android.model.CallNativeSignInRequest
import com.garterel.android.model.GetLastLocationResponse
import com.garterel.android.model.HSUserData
import com.garterel.android.model.HybridUserInfo
import com.garterel.android.model.JsTriggerVibrationModel
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.model.NotInterestedListing
import com.garterel.android.model.SecretKeyModel
import com.garterel.android.model.ShareModel
import com.garterel.android.ui.home.HomeTaskRunnable
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.notinterested.NotInterestedStore
import com.garterel.android.ui.webview.WebViewViewModel
import com.garterel.android.utils.AnalyticsTracker.EventLogger
import com.garterel.android.utils.HSLog
import com.garterel.android.utils.HapticUtils
import com.garterel.android.utils.JsonUtils
import com.garterel.android.utils.LanguageManager
import com.garterel.android.views.HSWebView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.tencent.mmkv.MMKV
import app.binding.MarketFragmentBinding
import toast.ToastMessage
import toast.Toaster
import logging.Logger2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import storage.KeyValueStore
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Locale

/**
 * Implements LoginFragment.LoginCallback so a login dialog shown for the page can report success
 * back here and be dismissed.
 */
class MarketFragment : BaseFragment(), LoginFragment.LoginCallback {
    lateinit var binding: MarketFragmentBinding
    private lateinit var webViewViewModel: WebViewViewModel
    /**
     * Null until createWebView succeeds and again after destroyWebView, so every use goes through
     * ?. and a call made before creation or after destruction does nothing.
     */
    var webView: HSWebView? = null
    /**
     * Written in onPause and onResume on the main thread and read by
     * AnalyticsWebInterface.logEvent on the bridge thread, where it drops events while the
     * fragment is paused.
     */
    private var isOnPause = false

    override fun createView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The guard matters because createView can run again on the same fragment instance when
        // its view is recreated, and EventBus throws if an already registered subscriber registers
        // again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // Scoped to the fragment, so the same view model and its refreshSecretKeyLiveData outlive
        // a recreated view; initData observes that LiveData.
        webViewViewModel = ViewModelProvider(this)[WebViewViewModel::class.java]
        binding = MarketFragmentBinding.bind(
                inflater.inflate(R.layout.fragment_market, container, false)
        )
        return binding.root
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this, false).run {
            navigationBarColor(R.color.navigation_bar_color)
            titleBar(binding.vTop)
            init()
        }
    }

    override fun initView(view: View?) {}

    override fun initListener() {}

    override fun refreshLoad() {
        super.refreshLoad()
    }

    /**
     * The order is required: replaceWebViewContext casts the WebView's context, so the WebView
     * must exist first. The container add and the URL load come after the context swap. Called
     * only from lazyLoad.
     */
    private fun initViews() {
        binding.ivShare.setOnClickListener {
            getResourceForShare()
        }
        createWebView()
        replaceWebViewContext()
        addWebViewAndLoadUrl()
        setupRefreshListener()
    }

    /**
     * The visibility hint can arrive before lazyLoad, so the WebView may be built here early.
     * createWebView returns at once when one already exists, so the later call from initViews
     * reuses that instance.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        createWebView()
    }

    override fun onInvisible() {
        super.onInvisible()
        Logger2.info("不可见")
    }

    override fun onVisible() {
        super.onVisible()
        Logger2.info("可见")
    }

    private fun replaceWebViewContext() {
        // Precondition: webView must be non-null and built by createWebView, because a null
        // context or a plain context cannot be cast to MutableContextWrapper.
        val mutableContextWrapper = webView?.context as MutableContextWrapper
        // The wrapper object stays the same; only its base changes, so from here the WebView
        // resolves context calls through the fragment's host instead of the application context it
        // was built with.
        mutableContextWrapper.baseContext = context
    }

    private fun setupRefreshListener() {
        // A pull does not reload directly. It posts RELOAD_MARKET, which this fragment's own
        // onMessageEvent handles on the main thread by loading a time-stamped market URL. The
        // indicator is closed at once rather than when the page finishes.
        binding.refreshLayout.setOnRefreshListener {
            EventBus.getDefault().post(MessageEvent(MessageType.RELOAD_MARKET))
            binding.refreshLayout.finishRefresh()
        }
    }

    private fun addWebViewAndLoadUrl() {
        // The container only ever holds the WebView, so a non-empty container means it is already
        // attached and loading; repeat calls neither add it twice nor reload. After destroyWebView
        // removes it, the count is back to 0 and a rebuilt WebView gets added and loaded.
        if (binding.webviewContainer.childCount == 0) {
            binding.webviewContainer.addView(
                    webView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            webView?.loadUrl(
                "https://garterel.com/h5/en/market?municipality=&community=&house_type=&ign=&from=tabbar"
            )
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView() {
        // Runs only when there is no WebView, so the calls from setUserVisibleHint, initViews and
        // render-crash recovery build at most one instance at a time.
        if (webView == null) {
            try {
                // If the application context is null, webView stays null and all of the setup
                // below is skipped through the ?. calls.
                webView = HSApp.appContext?.let {
                    HSWebView(MutableContextWrapper(it), null)
                }
            } catch (e: Exception) {
                // A failed construction is reported with a toast and a stack trace; webView stays
                // null, so the fragment shows no page instead of crashing.
                val errorMessage = "Chromium WebView package does not exist"
                if (errorMessage != "") {
                    val toast = ToastMessage()
                    toast.text = errorMessage
                    Toaster.show(toast)
                }
                e.printStackTrace()
            }
            // HSWebView passes a boolean through onOverScrolled2, and that value is used directly
            // to switch the refresh layout's pull gesture on or off.
            webView?.setRefreshStateListener(object : HSWebView.ScrollStateListener {
                override fun onOverScrolled2(scrollY: Boolean) {
                    binding.refreshLayout.setEnableRefresh(scrollY)
                }
            })
            webView?.setInitialScale(1)

            // The page sees these objects as window.bridge and window.AnalyticsWebInterface; only
            // methods annotated with @JavascriptInterface can be called from script.
            webView?.addJavascriptInterface(BridgeWebInterface(), "bridge")
            webView?.addJavascriptInterface(AnalyticsWebInterface(), "AnalyticsWebInterface")
            // Appends a fixed app marker to the default user agent, so requests from this WebView
            // can be told apart from those of an ordinary browser.
            webView?.settings?.userAgentString =
                webView?.settings?.userAgentString + "_GarteRel_Android_7.38.0"

            // JavaScript must be on for both bridges and for every evaluateJavascript call in this
            // class.
            webView?.settings?.javaScriptEnabled = true
            webView?.settings?.useWideViewPort = true
            webView?.settings?.loadWithOverviewMode = true
            webView?.settings?.builtInZoomControls = true
            webView?.settings?.setSupportZoom(true)
            webView?.settings?.displayZoomControls = false
            webView?.settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            webView?.settings?.javaScriptCanOpenWindowsAutomatically = true
            // Enables DOM storage, so the page's localStorage and sessionStorage work inside the
            // app.
            webView?.settings?.setDomStorageEnabled(true)
            webView?.settings?.textSize = WebSettings.TextSize.NORMAL
            webView?.settings?.cacheMode = WebSettings.LOAD_DEFAULT
            webView?.settings?.setDatabaseEnabled(true)

            webView?.settings?.setTextZoom(100)

            webView?.webViewClient = object : WebViewClient() {
                // Returning true tells the system the app has handled the render-process loss;
                // returning false lets the system end the app's process.
                override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                    try {
                        // With no WebView there is nothing to rebuild, so the loss is left to the
                        // system.
                        if (webView == null) return false

                        // A WebView whose renderer is gone cannot be reused. destroyWebView
                        // removes and destroys it and sets webView to null, which is what lets
                        // createWebView build a new one.
                        destroyWebView() // 释放旧的WebView资源
                        // createWebView returns Unit, so apply simply runs addWebViewAndLoadUrl
                        // afterwards. The container is empty again, so the new WebView is added
                        // and loads the market page.
                        createWebView().apply { addWebViewAndLoadUrl() }

                        // didCrash separates a renderer crash from the system killing the renderer
                        // to free memory; either way the case is only recorded in Crashlytics
                        // logs.
                        if (detail != null) {
                            if (detail.didCrash()) {
                                Firebase.crashlytics.log("The WebView rendering process crashed!")
                            } else {
                                Firebase.crashlytics.log("System killed the WebView rendering process to reclaim memory. Recreating...")
                            }
                        }

                        Firebase.crashlytics.log("The app continues executing")
                        Firebase.crashlytics.log("onRenderProcessGone")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Returns true even when the rebuild threw, so a failed recovery does not take
                    // the app process down.
                    return true
                }

                override fun onLoadResource(view: WebView?, url: String?) {
                }

                // A tapped link to another site opens outside the app, so only the market site's
                // pages reach the bridge.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    // Returning false lets the WebView load the request itself: subframe loads,
                    // navigations without a user tap (redirects, script), and taps to the current
                    // page's host. For example, a tapped link from host A to host A stays in the
                    // WebView, while a tap to host B goes to ACTION_VIEW.
                    if (!request.isForMainFrame || !request.hasGesture() || request.url.host == Uri.parse(view.url ?: "").host) {
                        return false
                    }
                    try {
                        // If no app can handle the URL, startActivity throws and the exception is
                        // caught. True is still returned, so the WebView does not load the URL
                        // either.
                        activity?.startActivity(Intent(Intent.ACTION_VIEW, request.url))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return true
                }
            }
        }
    }

    /**
     * The WebView is detached from the container before it is destroyed. Each step has its own
     * try, so a failed removal does not stop the destroy.
     */
    private fun destroyWebView() {
        if (this.webView != null) {
            try {
                binding.webviewContainer.removeView(this.webView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                this.webView?.destroy()
                // Clearing the field turns later ?. calls into no-ops and allows createWebView to
                // build a fresh instance.
                this.webView = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds the WebView before initData, which observes with viewLifecycleOwner and so needs the
     * fragment's view to exist.
     */
    override fun lazyLoad() {
        initViews()
        initData()
        loadData()
    }

    /**
     * Also used as the page name when onVisibilityChanged logs a page view.
     */
    override fun tag(): String {
        return "market"
    }

    private fun loadData() {
    }

    /**
     * The page calls these as bridge.method(...) on the WebView's background thread. Return values
     * go back to the script synchronously as strings or booleans, and view work is handed to
     * runOnUiThread; if the activity is gone, that work is dropped.
     */
    inner class BridgeWebInterface {
        /**
         * 通知APP启动登录流程并登录
         * @param jsonStr
         */
        @JavascriptInterface
        fun callNativeSignin(jsonStr: String) {
            Logger2.debug("webview callNativeSignin msg $jsonStr")
            // The request is parsed on the bridge thread, and only the resulting
            // ShowLoginDialogTask is run on the UI thread.
            val request = Gson().fromJson(jsonStr, CallNativeSignInRequest::class.java)
            activity?.runOnUiThread(ShowLoginDialogTask(this@MarketFragment, request))
        }

        /**
         * Market页面上传userData
         * @param json
         */
        @JavascriptInterface
        fun collectUserData(json: String) {
            Logger2.debug("webview collectUserData : $json")
            val userData = Gson().fromJson(json, HSUserData::class.java)
            // Gson returns null for empty input, so an empty payload is ignored.
            if (userData != null) {
                // An event whose ep map has a "ui" entry goes to HSLog.addUiParam. Otherwise every
                // event except page_view is saved; for example, en "click" with no ui is saved,
                // and en "page_view" with no ui is dropped.
                if (userData.ep?.get("ui") != null) {
                    HSLog.addUiParam(userData)
                } else if (userData.en != "page_view") {
                    HSLog.saveUserData(userData)
                }
            }
        }

        @JavascriptInterface
        fun findNotInterestedByListingId(json: String): Boolean {
            Logger2.debug("webview findNotInterestedByListingId: $json")

            val notInterestedListing = Gson().fromJson(json, NotInterestedListing::class.java)
            // A payload without listing_id is answered with false, meaning not marked; otherwise
            // NotInterestedStore's checker gives the answer, which goes straight back to the page.
            if (notInterestedListing.listing_id == null) {
                return false
            }
            val result = NotInterestedStore.NotInterestedChecker.isNotInterested(notInterestedListing.listing_id)
            return result
        }

        @JavascriptInterface
        fun getFirebaseRemoteConfigParams(): String {
            Logger2.debug("webview getFirebaseRemoteConfigParams")
            // Serialises the whole map of Remote Config values active at the moment of the call.
            return JsonUtils.toJson(Firebase.remoteConfig.all)
        }

        @JavascriptInterface
        fun getLastLocation(): String {
            Logger2.debug("webview getLastLocation")
            // MMKV returns 0.0 and 0 for missing keys, so a device with no stored location reports
            // latitude 0.0, longitude 0.0 and timestamp 0.
            var latitude = MMKV.defaultMMKV().decodeDouble("user_location_latitude")
            var longitude = MMKV.defaultMMKV().decodeDouble("user_location_longitude")
            var timeStamp = MMKV.defaultMMKV().decodeLong("user_location_timestamp")

            return Gson().toJson(GetLastLocationResponse(latitude, longitude, timeStamp))
        }

        /**
         *  返回SDK meta信息，如：packageId，version等
         */
        @JavascriptInterface
        fun getMeta(): String {
            // Builds a small JSON object with two fixed string fields, the application id and the
            // version name.
            return JSONObject().also {
                it.put("applicationId", "com.garterel.android")
                it.put("version", "7.38.0")
            }.toString()
        }

        @JavascriptInterface
        fun getSecretKey(jsonStr: String) {
            Logger2.debug("webview getSecretKey $jsonStr")

            val secretKeyModel = Gson().fromJson(jsonStr, SecretKeyModel::class.java)
            val refreshDirectly = secretKeyModel.refreshDirectly

            // refreshDirectly forces a server fetch even when the cached key is still valid.
            if (refreshDirectly) {
                webViewViewModel.refreshSecretKey()
            } else {
                val secret = HSApp.secret
                val isEncrypted = secret?.isEncrypted
                val apiSecretKey = secret?.secretKey
                val expiredAt = secret?.expiredAt

                // Any missing field means there is no usable cache, so a fresh key is requested
                // instead.
                if (secret == null || apiSecretKey == null || expiredAt == null || isEncrypted == null) {
                    // 没有ApiSecretKey，则向服务器请求APISecretKey
                    webViewViewModel.refreshSecretKey()
                    return
                }

                val edgeTime = 60
                // Both sides are in seconds, and the key counts as expired 60 seconds early. For
                // example, with expiredAt 1000, the cached key is sent at second 939, while at 940
                // or later a refresh is requested.
                if (System.currentTimeMillis() / 1000 >= expiredAt - edgeTime) {
                    // 服务器取回的过期时间减60秒的边界时间，大于当前时间则过期，需要重新请求
                    webViewViewModel.refreshSecretKey()
                    return
                }

                // The page receives the cached values, so no request is made.
                callbackGetSecretKey(apiSecretKey, expiredAt, secret.isEncrypted ?: 0)

            }
        }

        @JavascriptInterface
        fun getToken() {
            // Only logs the call.
            Logger2.debug("getToken")
        }

        /**
         * 显示地图子页面
         * @param json
         */
        @JavascriptInterface
        fun navToAgentMap(json: String) {
            Logger2.debug("webview navToAgentMap : $json")
            val agentMap = Gson().fromJson(json, BridgeAgentMap::class.java)
            // The JSON is parsed on the bridge thread; only the follow-up runnable, given this
            // fragment and the parsed map, is posted to the UI thread.
            activity?.runOnUiThread(androidx.lifecycle.g_2(1, this@MarketFragment, agentMap))
        }

        /**
         * 开启H5类型子页面
         * @param urlString
         */
        @JavascriptInterface
        fun openUrl(urlString: String) {
            Logger2.debug("webview openUrl msg $urlString")
            // openUrl and pushToWebView both pass a raw URL to the UI thread, through LoadUrlTask
            // and OpenUrlTask respectively.
            activity?.runOnUiThread(LoadUrlTask(this@MarketFragment, urlString))
        }

        /**
         * Market页面给APP发送出入栈请求
         * @param url
         */
        @JavascriptInterface
        fun pushToWebView(url: String) {
            Logger2.debug("webview pushToWebView $url")
            activity?.runOnUiThread(OpenUrlTask(this@MarketFragment, url))
        }

        /**
         *  H5页面加载完成
         */
        @JavascriptInterface
        fun ready(msg: String) {
            Logger2.debug("webview ready")
        }

        /**
         *  通知APP更新标记笔记
         */
        @JavascriptInterface
        fun refreshNotes() {
            Logger2.debug("webview refreshNotes")
            activity?.runOnUiThread(MarketNotesRefreshTask(0))
        }

        /**
         *  webView 需要初始化参数信息
         * @param msg
         * @return json 初始化参数
         */
        @JavascriptInterface
        fun requireInitialParameters(msg: String): String {
            Logger2.debug("webview requireInitialParameters msg $msg")
            val accessToken = MMKV.defaultMMKV().decodeString("access_token")
            // User and init-app JSON come first from the in-memory HSApp copies, then from
            // KeyValueStore, and finally fall back to an empty string.
            val userJson = HSApp.hybridUser
                ?: KeyValueStore.getString("user_json", "key", "user_json") ?: ""
            val initAppJson = HSApp.hybridInitApp
                ?: KeyValueStore.getString("init_app", "key", "init_app") ?: ""
            // The province falls back to "ON" when nothing is stored.
            val province = KeyValueStore.getString("province", "key", "province") ?: "ON"
            MMKV.defaultMMKV().decodeInt("multilingual")
            MMKV.defaultMMKV().decodeInt("multilingual")
            // Only an exact Locale.ENGLISH match gives en_US; any other locale, including an
            // English one with a country such as en_CA, maps to zh_CN.
            val language = if (LanguageManager.getLocale() == Locale.ENGLISH) {
                "en_US"
            } else {
                "zh_CN"
            }
            // is_sign_in depends only on whether the user JSON is non-empty; for example, with
            // nothing stored userJson is "" and the page gets 0. is_hide_header is always 1, and
            // secret may be null.
            return JsonUtils.toJson(
                HybridUserInfo(
                    access_token = accessToken ?: "",
                    is_hide_header = 1,
                    is_sign_in = if (!TextUtils.isEmpty(userJson)) 1 else 0,
                    lang = language,
                    province = province,
                    user = userJson,
                    app = initAppJson,
                    secret = HSApp.secret,
                )
            )
        }

        @JavascriptInterface
        fun sendErrorCode(code: String) {
            Logger2.debug("webview sendErrorCode $code")
            activity?.runOnUiThread(HomeTaskRunnable(code, 1))
        }

        @JavascriptInterface
        fun share(title: String) {
            Logger2.debug("webview share title $title")
            // An empty title opens no share sheet; otherwise the title alone is shared as plain
            // text through a chooser.
            if (!TextUtils.isEmpty(title)) {
                activity?.let {
                    if (!TextUtils.isEmpty(title)) {
                        val i = Intent()
                        i.action = Intent.ACTION_SEND
                        i.putExtra(Intent.EXTRA_TEXT, title)
                        i.type = "text/plain"
                        it.startActivity(Intent.createChooser(i, "choose to share"))
                    }
                }
            }
        }

        /**
         * 进入子页面后更改主页面标题
         * @param json
         * json.title
         */
        @JavascriptInterface
        fun showCurrentRoute(json: String) {
            // The JSON is passed on unparsed; UpdateRouteTitleTask reads the title from it on the
            // UI thread.
            activity?.runOnUiThread(UpdateRouteTitleTask(this@MarketFragment, json))
        }

        /**
         * 请求APP显示房源信息
         * @param id_listing 房源id
         */
        @JavascriptInterface
        fun showListingOnNativeMap(id_listing: String) {
            Logger2.debug("webview showListingOnNativeMap id_listing $id_listing")
            activity?.runOnUiThread(androidx.core.widget.e_2(this@MarketFragment, 1))
        }

        /**
         * 通知APP显示房源图片
         * @param data
         */
        @JavascriptInterface
        fun showListingPhotos(data: String) {
            Logger2.debug("webview showListingPhotos $data")
            activity?.runOnUiThread(com.google.android.material.datepicker.c_2(this@MarketFragment, 1, data))
        }

        @JavascriptInterface
        fun showListingPhotosV2(data: String) {
            Logger2.debug("webview showListingPhotosV2 $data")
            // The raw data string is handed unparsed to OpenListingPhotosTask on the UI thread.
            activity?.runOnUiThread(OpenListingPhotosTask(this@MarketFragment, data))
        }

        /**
         *  打开在线聊天框
         */
        @JavascriptInterface
        fun showLiveChat() {
            Logger2.debug("webview showLiveChat")
            activity?.runOnUiThread(com.google.android.material.search.s_2(this@MarketFragment, 1))
        }

        /**
         * 请求APP显示新房信息
         * @param id_listing 新房ID
         */
        @JavascriptInterface
        fun showPreconOnNativeMap(id_listing: String) {
            Logger2.debug("webview showPreconOnNativeMap id_listing $id_listing")
            // The listing id is passed as received to OpenPreconMapTask.
            activity?.runOnUiThread(OpenPreconMapTask(this@MarketFragment, id_listing))
        }

        /**
         * 通知APP显示新房图片
         * @param id_project 新房项目ID
         */
        @JavascriptInterface
        fun showPreconPhotos(id_project: String) {
            Logger2.debug("webview showPreconPhotos $id_project")
            activity?.runOnUiThread(OpenPreconPhotosTask(this@MarketFragment, id_project))
        }

        /**
         * TOS 更新
         * @param msg
         */
        @JavascriptInterface
        fun tosUpdated(msg: String) {
            Logger2.debug("webview tosUpdated msg $msg")
            // A terms update is handled on the UI thread by MarketReloadWebViewTask.
            activity?.runOnUiThread(MarketReloadWebViewTask())
        }

        /**
         * 通知APP关注楼盘列表变化了
         * @param id_listing 房源id
         */
        @JavascriptInterface
        fun watchedCommunitiesChanged(id_listing: String) {

        }

        /**
         * 通知APP关注房源列表变化了
         * @param id_listing 房源id
         */
        @JavascriptInterface
        fun watchedListingsChanged(id_listing: String) {

        }

        /**
         * web调用APP震动
         * @param json
         * json.impact 震动级别 水平从低到高 light/medium/heavy
         */
        @JavascriptInterface
        fun triggerVibration(json: String) {
            Logger2.debug("webview triggerVibration : $json")
            val params = Gson().fromJson(json, JsTriggerVibrationModel::class.java)
            // A missing or unknown impact, or a null parse result, matches no branch, so nothing
            // vibrates. light and medium use a predefined effect on Android 12 and above and call
            // play(null) below that; heavy always uses playHeavy on every version.
            when (params?.impact) {
                "light" -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        HapticUtils.play(com.google.firebase.messaging.w_2.a())
                    } else {
                        HapticUtils.play(null)
                    }
                }

                "medium" -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        HapticUtils.play(com.google.firebase.messaging.x_2.a())
                    } else {
                        HapticUtils.play(null)
                    }
                }

                "heavy" -> {
                    HapticUtils.playHeavy()
                }
            }
        }
    }

    /**
     * MAIN mode runs the handler on the main thread whatever thread posted the event, which
     * loadUrl and evaluateJavascript require.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.type) {
            // All three events reload the market page. The t parameter carries the current time in
            // milliseconds, so each reload requests a URL that differs from the previous one.
            MessageType.RELOAD_PAGE_TOS_UPDATED,
            MessageType.RELOAD_MARKET,
            MessageType.PASSWORD_CHANGE -> {
                val time = System.currentTimeMillis()
                val url =
                    "https://garterel.com/h5/en/market?municipality=&community=&house_type=&ign=&from=tabbar&t=$time"
                webView?.loadUrl(url)
            }

            MessageType.UPDATE_LAST_POSITION -> {
                // Reads the same stored location as getLastLocation, but pushes it to the page as
                // a call to its global updateLastPosition with the JSON object as the argument.
                val latitude = MMKV.defaultMMKV().decodeDouble("user_location_latitude")
                val longitude = MMKV.defaultMMKV().decodeDouble("user_location_longitude")
                val timeStamp = MMKV.defaultMMKV().decodeLong("user_location_timestamp")
                val lastLocation = GetLastLocationResponse(latitude, longitude, timeStamp)
                val json = JsonUtils.toJson(lastLocation)
                val js = "updateLastPosition(" + json + ")"
                Logger2.debug("market updateLastPosition js $js")
                evaluateJs(js)
            }

            else -> {}
        }
    }

    /**
     * Must run on the main thread, as WebView calls require; the callers here are the MAIN-mode
     * event handler, onResume and onVisibilityChanged. The script's result is only logged.
     */
    private fun evaluateJs(js: String) {
        Logger2.debug("javascript:${js}")
        webView?.evaluateJavascript("javascript:${js}", MarketJsResultCallback())
    }

    /**
     * Tears down the WebView, clears the stored stop time and unregisters from EventBus, undoing
     * what createView and lazyLoad set up.
     */
    override fun onDestroy() {
        super.onDestroy()
        destroyWebView()
        MMKV.defaultMMKV().remove("time")
        Logger2.debug("onDestroy........APP被杀死")
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onStart() {
        super.onStart()
        val currentTimeMillis = System.currentTimeMillis()
        // An absent value reads as "0", so elapsedTime equals currentTimeMillis, which the second
        // test below excludes from reloading.
        val time = (KeyValueStore.getString("time", "key", "time") ?: "0").toLong()
        val elapsedTime = currentTimeMillis - time
        // 14,400,000 ms is 4 hours. For example, stopped at T and started at T+5h gives
        // 18,000,000, so the page reloads; started at T+1h gives 3,600,000, so no reload.
        if (elapsedTime > 14400000 && elapsedTime != currentTimeMillis) { // 4小时后重载页面
            webView?.reload()
        }
        MMKV.defaultMMKV().remove("time")
    }

    override fun onStop() {
        super.onStop()

        val currentTime = System.currentTimeMillis().toString()
        // Records the stop time in milliseconds as a string; onStart compares against it and then
        // removes it.
        MMKV.defaultMMKV().encode("time", currentTime)
    }

    override fun onPause() {
        super.onPause()
        isOnPause = true
    }

    override fun onResume() {
        super.onResume()
        isOnPause = false

        // The && guard makes the call a no-op when the page has not defined
        // triggerImpressionRecheck; it only runs while the fragment is visible.
        if (isFragmentVisible()) {
            evaluateJs("window.triggerImpressionRecheck && window.triggerImpressionRecheck()")
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onFragmentVisibilityChanged(visible)
        if (visible) {
            // Page views are logged here natively, which is why logEvent drops page_view events
            // that come from the page.
            EventLogger.logPageView(tag())
            evaluateJs("window.triggerImpressionRecheck && window.triggerImpressionRecheck()")
        }
    }

    /**
     * Forwards the page's analytics calls to Firebase Analytics from the bridge thread.
     */
    inner class AnalyticsWebInterface {
        @JavascriptInterface
        fun setUserProperty(name: String, value: String?) {
            // A null value clears the user property in Firebase Analytics.
            Firebase.analytics.setUserProperty(name, value)
        }

        @JavascriptInterface
        fun logEvent(name: String, jsonParams: String) {
            // An event is dropped when there is no activity, when the activity is finishing, when
            // it is page_view, or while the fragment is paused.
            if (activity != null) {
                if (activity!!.isFinishing) {
                    return
                }
                if ("page_view" == name) {
                    return
                }

                if (isOnPause) {
                    return
                }
            } else return
            val bundle: Bundle = if (TextUtils.isEmpty(jsonParams)) {
                Bundle()
            } else {
                try {
                    // Values are copied by their parsed type. For example,
                    // {"a":"x","n":3,"p":1.5,"b":true} keeps a, n and p and skips b, and a number
                    // too large for Int, such as 3000000000, parses as Long and is skipped as
                    // well.
                    val jsonObject = JSONObject(jsonParams)
                    Bundle().apply {
                        jsonObject.keys().forEach { key ->
                            when (val value = jsonObject.get(key)) {
                                is String -> putString(
                                    key,
                                    value
                                )

                                is Int -> putInt(
                                    key,
                                    value
                                )

                                is Double -> putDouble(
                                    key,
                                    value
                                )

                                // unsupported value types are skipped with a warning
                                else -> Logger2.log(
                                    5,
                                    "Value for key $key not one of " +
                                            "[String, Integer, Double]"
                                )
                            }
                        }
                    }
                } catch (e: JSONException) {
                    // Malformed JSON still logs the event, only without parameters.
                    Logger2.info("Failed to parse JSON, returning empty Bundle.", e)
                    Bundle()
                }
            }
            Firebase.analytics.logEvent(name, bundle)
        }
    }

    override fun onLoginSuccess() {
        // The dialog is dismissed and its reference cleared; if none is tracked, the ?. call does
        // nothing.
        loginDialog?.dismissSafely()
        loginDialog = null
    }

    /**
     * Holds the login dialog currently shown for the page, or null when none is tracked.
     */
    var loginDialog: LoginFragment? = null

    private fun getResourceForShare() {
        // Calls the page's global getResourceForShare; the callback gets its return value
        // JSON-encoded on the main thread. An undefined result arrives as "null", which Gson
        // parses to null, so nothing happens.
        webView?.evaluateJavascript("javascript:getResourceForShare()") { json ->
            if (json != null) {
                val jsTriggerVibrationModel = Gson().fromJson(json, ShareModel::class.java)
                if (jsTriggerVibrationModel != null) {
                    // The click is logged once per parsed payload, before the activity is checked.
                    EventLogger.logEvent("page_share_click", "market")
                    val activity = this@MarketFragment.activity
                    if (activity != null) {
                        val title = jsTriggerVibrationModel.title
                        val titleDecoded = if (title != null) {
                            // The title is URL-decoded, so "Condo%20for%20sale" and
                            // "Condo+for+sale" both become "Condo for sale"; UTF-8 is always
                            // supported, so the catch only satisfies the checked exception.
                            try {
                                URLDecoder.decode(title, "UTF-8") ?: ""
                            } catch (e: UnsupportedEncodingException) {
                                e.printStackTrace()
                                ""
                            }
                        } else {
                            ""
                        }
                        val url = jsTriggerVibrationModel.url

                        // The share text joins the decoded title and the page URL with a single
                        // space.
                        val shareText = titleDecoded + " " + url
                        if (!TextUtils.isEmpty(shareText)) {
                            val i = Intent()
                            i.action = Intent.ACTION_SEND
                            i.putExtra(Intent.EXTRA_TEXT, shareText)
                            i.type = "text/plain"
                            activity.startActivity(Intent.createChooser(i, "choose to share"))
                        }
                    }

                }
            }
        }
    }

    private fun callbackGetSecretKey(apiSecretKey: String, expiredAt: Long, isEncrypted: Int) {
        // Produces a call such as
        // callbackGetSecretKey({"secret_key":"…","expired_at":1000,"is_encrypted":1}), with
        // expired_at and is_encrypted written as bare numbers.
        val js =
            "callbackGetSecretKey({\"secret_key\":\"$apiSecretKey\",\"expired_at\":$expiredAt,\"is_encrypted\":$isEncrypted})"
        // Posted to the UI thread because getSecretKey calls this from the bridge thread; if the
        // activity is gone, the callback is dropped.
        activity?.runOnUiThread {
            // evaluated directly so the secret key is not written to the log
            webView?.evaluateJavascript("javascript:${js}", MarketJsResultCallback())
        }
    }

    private fun initData() {
        // Bound to the view lifecycle, so the observer is removed with the view. LiveData hands
        // its latest value to a new observer, so a key fetched earlier is sent again when initData
        // runs after the view is recreated.
        webViewViewModel.refreshSecretKeyLiveData.observe(viewLifecycleOwner) {
            it.apply {
                val secretKey = it.secret?.secretKey
                val isEncrypted = it.secret?.isEncrypted
                val expiredAt = it.secret?.expiredAt
                // An emission missing any of the three fields is ignored, and the page is not
                // called back.
                if (secretKey == null || isEncrypted == null || expiredAt == null) return@observe
                callbackGetSecretKey(secretKey, expiredAt, isEncrypted)
            }
        }
    }

    /**
     * Receives evaluateJavascript results for evaluateJs and callbackGetSecretKey; it only logs
     * them.
     */
    private class MarketJsResultCallback : ValueCallback<String?> {
        override fun onReceiveValue(value: String?) {
            logJsResult(value)
        }

        companion object {
            private fun logJsResult(result: String?) {
                Log.d("hkj", "evaluateJavascript onReceiveValue: $result")
            }
        }
    }

    /**
     * JVM-static entry points that repeat the instance handlers for the share button, script
     * results and pull-to-refresh.
     */
    companion object {
        /** SwitchClickListener2's branch for this screen: the share button. */
        @JvmStatic
        fun onShareClick(fragment: MarketFragment, view: View) {
            fragment.getResourceForShare()
        }

        /** What MarketJsResultCallback does with a script's result. */
        @JvmStatic
        fun onJavascriptResult(result: String?) {
            Log.d("hkj", "evaluateJavascript onReceiveValue: $result")
        }

        /** Pull to refresh: the page reloads (RELOAD_MARKET) and the refresh indicator closes. */
        @JvmStatic
        fun onRefreshRequested(fragment: MarketFragment, refreshLayout: RefreshLayout) {
            EventBus.getDefault().post(MessageEvent(MessageType.RELOAD_MARKET))
            fragment.binding.refreshLayout.finishRefresh()
        }
    }
}
