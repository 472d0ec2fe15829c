/*
 * Plays a haptic effect chosen by the impact strength the web page asks for. For "light" and
 * "medium", a prebuilt effect is used on API 31 and later, and HapticUtils.vibrate(null) is called
 * on older releases. "heavy" uses its own helper.
 */
package com.garterel.android.ui.webview

import android.os.Build
import com.google.firebase.messaging.w_2
import com.google.firebase.messaging.x_2
import com.garterel.android.model.JsTriggerVibrationModel
import com.garterel.android.utils.HapticUtils

class VibrateRunnable(
    private val vibrationModel: JsTriggerVibrationModel?,
) : Runnable {

    override fun run() {
        // A null model gives a null impact. Like any unknown value, it falls into the empty else
        // branch and does nothing.
        when (vibrationModel?.impact) {
            "light" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // predefined VibrationEffect, available from API 31
                    val effect = w_2.a()
                    HapticUtils.vibrate(effect)
                } else {
                    HapticUtils.vibrate(null)
                }
            }

            "medium" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val effect = x_2.a()
                    HapticUtils.vibrate(effect)
                } else {
                    HapticUtils.vibrate(null)
                }
            }

            "heavy" -> {
                HapticUtils.vibrateHeavy()
            }

            else -> {}
        }
    }
}
