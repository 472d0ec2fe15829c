/*
 * Gives the AutoSize library the activity's current display height and width in pixels just before
 * each adaptation. Nothing is done after adaptation.
 */
package com.garterel.android

import android.app.Activity
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.onAdaptListener

class AutoSizeScreenListener : onAdaptListener {
    override fun onAdaptBefore(any: Any?, activity: Activity) {
        AutoSizeConfig.getInstance().screenHeight =
            activity.getResources().getDisplayMetrics().heightPixels
        AutoSizeConfig.getInstance().screenWidth =
            activity.getResources().getDisplayMetrics().widthPixels
    }

    override fun onAdaptAfter(any: Any?, activity: Activity?) {

    }
}
