/*
 * Shows a static about screen: it sets the navigation and status bar colors, closes when the close
 * icon is tapped, and logs a page view each time it resumes.
 */
package com.garterel.android.ui.account

import androidx.lifecycle.AboutBinding
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.utils.AnalyticsTracker
import unnamed.applyStatusBar

class AboutActivity : BaseActivity() {

    lateinit var aboutBinding: AboutBinding

    /**
     * The binding is stored before its root is returned, so initView can reach closeIcon through
     * aboutBinding.
     */
    override fun getLayout() = AboutBinding.inflate(layoutInflater).also { aboutBinding = it }.root

    override fun initData() {
    }

    override fun initView() {
        // 初始化沉浸式
        ImmersionBar.with(this, false).apply {
            navigationBarColor(R.color.navigation_bar_color)
            fitsSystemWindows(true)
            applyStatusBar(R.color.app_main_color, false)
        }
        aboutBinding.closeIcon.setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logPageView("about_garterel")
    }
}
