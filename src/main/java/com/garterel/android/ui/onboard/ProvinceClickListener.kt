/*
 * Handles taps in the onboarding province list. Only the child with id R.id.ll reacts. It logs an
 * analytics event, stores the tapped province's id under "province" in the default MMKV, registers
 * the activity in ActivityStack and opens OnBoardFilterActivity.
 */
package com.garterel.android.ui.onboard

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garterel.android.R
import com.garterel.android.model.InitApp
import com.garterel.android.model.Province
import com.garterel.android.utils.ActivityStack
import com.garterel.android.utils.AnalyticsTracker
import com.tencent.mmkv.MMKV
import com.chad.library.adapter.base.listener.OnItemChildClickListener

class ProvinceClickListener(private val initApp: InitApp, private val activity: OnBoardActivity) : OnItemChildClickListener {


    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        when (view.id) {
            R.id.ll -> {
                AnalyticsTracker.logEvent("onboarding_action", "province")
                // The adapter position is used directly as an index into initApp.provinces, so
                // both must be in the same order, and the cast throws if the entry is not a
                // Province.
                val province = initApp.provinces[i] as Province
                MMKV.defaultMMKV().encode("province", province.id)
                ActivityStack.getInstance().addActivity(activity)
                activity.startActivity(Intent(activity, OnBoardFilterActivity::class.java))
            }
        }
    }
}
