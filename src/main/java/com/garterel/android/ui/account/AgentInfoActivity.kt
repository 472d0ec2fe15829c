/*
 * Shows the stored agent details on a screen that can only be closed. getLayout inflates the view
 * binding and is the only place it is assigned, so initView and initData need it to have run
 * first. initView styles the system bars and wires the close button. initData reads values from
 * the default MMKV store and fills three text fields.
 */
package com.garterel.android.ui.account

import com.gyf.immersionbar.ktx.immersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.tencent.mmkv.MMKV
import databinding.ActivityAgentInfoBinding

class AgentInfoActivity : BaseActivity() {
    /**
     * 布局文件转换成一个对象
     */
    private lateinit var binding: ActivityAgentInfoBinding

    override fun getLayout(): Any {
        binding = ActivityAgentInfoBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        immersionBar {
            navigationBarColor(R.color.color_white)
            fitsSystemWindows(true)
            statusBarColor(R.color.app_main_color)
            // Light status-bar text over the main app colour.
            statusBarDarkFont(false)
        }
        binding.ivClose.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // All three values stay empty unless the agent flag is set, so non-agents see blank
        // fields.
        var brokerageName = ""
        var licensedProvince = ""
        var boardName = ""
        // The agent flag is stored as the string "1"; a missing value counts as "0"
        val isAgent = (MMKV.defaultMMKV().decodeString("is_agent") ?: "0") == "1"
        if (isAgent) {
            // A missing key falls back to an empty string, so setText never receives null.
            brokerageName = MMKV.defaultMMKV().decodeString("brokerage_name") ?: ""
            licensedProvince = MMKV.defaultMMKV().decodeString("licensed_province_text") ?: ""
            boardName = MMKV.defaultMMKV().decodeString("board_name_text") ?: ""
        }

        binding.etBoardName.setText(boardName)
        binding.etProvince.setText(licensedProvince)
        binding.etBrokerageName.setText(brokerageName)
    }
}
