/*
 * Sets up the province-picking onboarding screen. getLayout creates the view model. initView
 * styles the system bars, wires close and skip, and fills a vertical province list from the
 * init_app JSON kept in KeyValueStore. initData then closes the screen on any profileShowResult
 * emission. The province listener gets the parsed InitApp along with the activity, so a pick is
 * handled against the same object the list shows.
 */
package com.garterel.android.ui.onboard

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.model.InitApp
import com.garterel.android.ui.account.MultiActionClickListener3
import com.garterel.android.ui.account.SwitchClickListener
import com.garterel.android.ui.home.ProvinceAdapter
import com.garterel.android.utils.AnalyticsTracker
import storage.KeyValueStore

/**
 * First step of onboarding (opened when the home page says show_onboard, or by the "onboarding"
 * route): the provinces of the stored init_app. Picking one stores it and opens
 * OnBoardFilterActivity; closing or skipping clears the profile's onboarding flag, and the answer
 * closes this screen.
 */
class OnBoardActivity : BaseActivity() {
    lateinit var onBoardViewModel: OnBoardViewModel

    override fun getLayout(): Any {
        // initData reads this lateinit field, so it must be assigned here before initData runs, or
        // that access throws.
        onBoardViewModel = ViewModelProvider(this)[OnBoardViewModel::class.java]
        return R.layout.activity_on_board
    }

    override fun initView() {
        ImmersionBar.with(this, false)
            .navigationBarColor(R.color.navigation_bar_color)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.color_white)
            .statusBarDarkFont(true)
            .init()
        findViewById<View>(R.id.iv_close)!!.setOnClickListener(MultiActionClickListener3(this, 4))
        findViewById<View>(R.id.tv_skip)!!.setOnClickListener(SwitchClickListener(this, 2))

        // If nothing is stored, or Gson yields null, initView returns here. Close and skip are
        // already wired, but the list stays unset.
        val initApp = Gson().fromJson(KeyValueStore.getString("init_app", "key", "init_app"), InitApp::class.java)
            ?: return
        val provinceAdapter = ProvinceAdapter()
        val rv = findViewById<RecyclerView>(R.id.rv)!!
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv.adapter = provinceAdapter
        provinceAdapter.setList(initApp.provinces)
        provinceAdapter.onItemChildClickListener = ProvinceClickListener(initApp, this)
    }

    override fun initData() {
        // Any emission closes the screen, whatever its value, so success and failure of the
        // profile update both end onboarding here.
        onBoardViewModel.profileShowResult.observe(this) { finish() }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so coming back from OnBoardFilterActivity logs the province page
        // again.
        AnalyticsTracker.logPageView("onboarding_province")
    }
}
