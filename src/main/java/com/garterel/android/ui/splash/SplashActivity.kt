/*
 * Shows a splash screen, makes sure an access token is stored in MMKV, then opens MainActivity
 * after a countdown. initData keeps any link from the launching intent and starts a CountDownTimer
 * at once when a token is already stored, or after HomeViewModel delivers one. The timer's
 * onFinish builds the MainActivity intent and closes this activity, and onDestroy cancels the
 * timer.
 */
package com.garterel.android.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.ui.home.HomeViewModel
import com.garterel.android.ui.main.MainActivity
import com.garterel.android.utils.FilterUtils
import com.garterel.android.utils.LanguageManager
import com.tencent.mmkv.MMKV
import me.jessyan.autosize.AutoSizeConfig
import logging.Logger2

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {
    private var splashDelayMillis = 1000L

    private lateinit var countDownTimer: CountDownTimer
    private lateinit var homeViewModel: HomeViewModel
    private var uri: Uri? = null


    /**
     * On tablets, AutoSize scaling is stopped for this activity before the layout id is returned.
     */
    override fun getLayout() = if (FilterUtils.isTablet(this)) {
        //平板适配
        AutoSizeConfig.getInstance().stop(this)
        R.layout.activity_splash
    } else {
        R.layout.activity_splash
    }

    override fun initData() {

        val intent = intent
        uri = intent.data
        Logger2.log("[applinks] ${intent.action} $uri")
        if (uri != null) {
            //走applinks打开app的，优化等待时间
            splashDelayMillis = 1
        }

        homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        // Runs when loadAccessToken delivers a token: the token is saved under the key read below,
        // and only then does the countdown start.
        homeViewModel.tokenLiveData.observe(this) {
            Logger2.debug("token : received")
            MMKV.defaultMMKV().encode("access_token", it.access_token)
            countDownTimer.start()
        }

        // Total time and tick interval are equal, so only onFinish matters: a link launch waits 1
        // ms, any other launch 1000 ms.
        countDownTimer = object : CountDownTimer(splashDelayMillis, splashDelayMillis) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                val appIntent = Intent(this@SplashActivity, MainActivity::class.java)

                uri?.let {
                    //拦截applinks协议，使用内链处理
                    val bundle = Bundle().apply {
                        putString("type", "applinks")
                        putString("uri", it.toString())
                    }

                    appIntent.putExtra("data", bundle)
                }

                // Launching extras are copied after the link bundle, so a launching extra also
                // keyed data would replace it.
                appIntent.putExtras(this@SplashActivity.intent)
                startActivity(appIntent)
                finish()
            }

        }


        val accessToken = MMKV.defaultMMKV().decodeString("access_token")
        // A null or an empty stored token both trigger a load, and the countdown then waits for
        // tokenLiveData.
        if (TextUtils.isEmpty(accessToken)) {
            homeViewModel.loadAccessToken()
        } else {
            countDownTimer.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer.cancel()
    }

    override fun initView() {
        try {
            val cpu = Build.CPU_ABI
            "x86".also {
                // Case-insensitive prefix match, so x86_64 also finishes the activity; the rest of
                // initView still runs in this call.
                if (cpu.startsWith(it, true)) {
                    finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        MMKV.defaultMMKV().decodeInt("multilingual")
        LanguageManager.applyLocale(this)
        ImmersionBar.with(this,false)
            .navigationBarColor(R.color.navigation_bar_color)
            .statusBarColor(R.color.color_white).statusBarDarkFont(true).init()
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true)
    }

}
