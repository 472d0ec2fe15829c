/*
 * Sets up process-wide services at application start and keeps shared state in its companion
 * object. onCreate runs in a fixed order: it stores the context and attaches LogSink to Logger2.
 * It then initializes MMKV, restores the saved secret and configures toasts. Next it enables
 * AutoSize on non-tablets, applies the saved locale, syncs not-interested data for a logged-in
 * user and registers engagement tracking. MMKV must be initialized before any step that reads it.
 */
package com.garterel.android

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import androidx.core.view.m_2
import com.google.gson.Gson
import com.garterel.android.model.InitApp
import com.garterel.android.model.Secret
import com.garterel.android.model.User
import com.garterel.android.recaptcha.ReCaptchaManager
import com.garterel.android.ui.notinterested.NotInterestedViewModel
import com.garterel.android.utils.FilterUtils
import com.garterel.android.utils.LanguageManager
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import toast.ToastActivityCallbacks
import toast.ToastStrategy
import toast.Toaster
import toaststyle.DefaultToastStyle
import toaststyle.OffsetToastStyle
import toaststyle.ToastStyle
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import com.garterel.android.network.BaseHeaderInterceptor
import logging.Logger2

class HSApp : AbsSuperApplication() {

    /**
     * Reapplies the locale through LanguageManager whenever the configuration changes.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        MMKV.defaultMMKV().decodeInt("multilingual")
        LanguageManager.applyLocale(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first so later code can use appContext. Reading it before this point throws
        // UninitializedPropertyAccessException.
        appContext = this
        //网络框架初始化
        BaseHeaderInterceptor.Builder()
            .setLogTag("hkj")
            .build()
        Logger2.instance.listeners.add(LogSink())
        //mmkv初始化
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MMKV.initialize(
                this,
                "${filesDir.absolutePath}/mmkv",
                null,
                MMKVLogLevel.LevelInfo
            )
        } else {
            MMKV.initialize(
                this,
                "${filesDir.absolutePath}/mmkv",
                m_2(),
                MMKVLogLevel.LevelInfo
            )
        }

        // Restore encryption secret from MMKV storage if it exists
        restoreEncryptionSecret()

        // Toast 初始化
        var toastStyle = Toaster.style
        // Toaster.style was read just before this, so a style set earlier is kept.
        // DefaultToastStyle is used only when no style exists.
        Toaster.application = this
        val toastStrategy = ToastStrategy()
        Toaster.strategy = toastStrategy
        val toastApplication = Toaster.application
        toastStrategy.application = toastApplication
        val activityCallbacks = ToastActivityCallbacks.getInstance()
        toastApplication?.registerActivityLifecycleCallbacks(activityCallbacks)
        if (toastStyle == null) {
            toastStyle = DefaultToastStyle()
        }
        Toaster.style = toastStyle
        //自定义toast样式
        val toastLayoutId = R.layout.toast_custom_view
        if (toastLayoutId > 0) {
            // Builds the custom layout style, taking gravity from the base style and offsets and
            // margins from Toaster.style, which equals the base style at this point.
            Toaster.style = ToastStyle(
                toastLayoutId,
                toastStyle.getGravity(),
                Toaster.style.getXOffset(),
                Toaster.style.getYOffset(),
                Toaster.style.getHorizontalMargin(),
                Toaster.style.getVerticalMargin()
            )
        }
        // 20dp 转换为 px 作为偏移量
        val toastOffset = (Resources.getSystem().displayMetrics.density * 20.0f + 0.5f).toInt()
        // Wraps the current style with a fixed offset. At density 2.625 the offset is 2.625*20+0.5
        // = 53 px; adding 0.5 rounds to the nearest pixel before toInt truncates.
        Toaster.style = OffsetToastStyle(Toaster.style, toastOffset)
        Logger2.error("HSUtil.isPad(this) ${FilterUtils.isTablet(this)}")

        // AutoSize is initialized only when FilterUtils.isTablet is false. Font scaling is
        // excluded, and AutoSizeScreenListener refreshes the screen size before each adaptation.
        if (!FilterUtils.isTablet(this)) {
            AutoSize.initCompatMultiProcess(this)
            AutoSizeConfig.getInstance().setCustomFragment(true).isExcludeFontScale =
                true
            AutoSizeConfig.getInstance().setOnAdaptListener(AutoSizeScreenListener())
        }
        MMKV.defaultMMKV().decodeInt("multilingual")
        // 应用已保存的语言设置（如果用户之前改过的话）
        LanguageManager.applyLocale(this)

        // 应用启动时同步本地未感兴趣数据到服务器，并获取最新列表
        syncNotInterestedDataOnAppStart()

        // 注册生命周期回调用于用户参与（engagement）统计
        registerActivityLifecycleCallbacks(EngagementLifecycleCallbacks())
    }

    override fun onTerminate() {
        super.onTerminate()
        // Clears the shared ReCaptchaManager client on termination.
        ReCaptchaManager.client = null
    }

    /**
     * Restore encryption secret from MMKV storage on application start
     * This ensures the secret is available immediately after app restart
     */
    private fun restoreEncryptionSecret() {
        // Must run after MMKV.initialize because it reads the default store. A missing or empty
        // value leaves secret unchanged, and malformed JSON is logged instead of thrown.
        try {
            val savedSecret = MMKV.defaultMMKV().decodeString("encryption_secret")
            if (!savedSecret.isNullOrEmpty()) {
                secret = Gson().fromJson(savedSecret, Secret::class.java)
                Logger2.info("Restored encryption secret from MMKV storage on app start")
            }
        } catch (e: Exception) {
            Logger2.error("Failed to restore encryption secret on app start: ${e.message}")
        }
    }

    /**
     * Sync local notInterested data to server on app start
     * This ensures any local changes are synced before fetching the latest list
     */
    private fun syncNotInterestedDataOnAppStart() {
        // Only sync if user is logged in
        val loginName = MMKV.defaultMMKV().decodeString("login_name")
        // A null or empty login_name skips both calls. Otherwise local changes are pushed before
        // the server list is fetched, using a ViewModel created directly instead of through a
        // ViewModelProvider.
        if (!TextUtils.isEmpty(loginName)) {
            val viewModel = NotInterestedViewModel()
            // Sync local data to server
            viewModel.syncLocalDataToServer()
            // Fetch latest notInterested list from server
            viewModel.fetchNotInterestedListings()
        }
    }

    companion object {
        /**
         * Assigned in onCreate and holds the Application context for the life of the process.
         */
        lateinit var appContext: Context
        var hybridInitApp: String? = null
        var initApp: InitApp?=null
        var hybridUser: String? = null
        var user:User? = null

        // Centralized encryption secret management
        var secret: Secret? = null
        var isShowedOneTap: Boolean = false

        /**
         * Updates the secret and persists it to MMKV storage
         */
        fun persistSecret(secretData: Secret?) {
            // The in-memory secret is replaced even by null, but only a non-null value is written.
            // On null the stored JSON stays, so restoreEncryptionSecret loads the old value on the
            // next start.
            secret = secretData
            try {
                if (secretData != null) {
                    val gson = Gson()
                    val secretJson = gson.toJson(secretData)
                    MMKV.defaultMMKV().encode("encryption_secret", secretJson)
                    Logger2.info("Encryption secret updated and persisted to MMKV storage")
                }
            } catch (e: Exception) {
                Logger2.error("Failed to persist encryption secret: ${e.message}")
            }
        }
    }

}
