package com.garterel.android.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import com.garterel.android.HSApp

/**
 * Short haptic feedback for taps and web pages: a given effect, or the default 100 ms pulse.
 */
object HapticUtils {

    private fun vibrator(): Vibrator? {
        val context = HSApp.appContext
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager)?.defaultVibrator
                ?: context.getSystemService(Vibrator::class.java)
        } else {
            context.getSystemService(Vibrator::class.java)
        }
    }

    /** Plays [effect], or the default short pulse when it is null. */
    fun vibrate(effect: VibrationEffect? = null) {
        try {
            val vibrator = vibrator() ?: return
            if (!vibrator.hasVibrator()) return
            vibrator.vibrate(effect ?: VibrationUtils.createShortVibration())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** A strong click: the predefined heavy click from API 29, otherwise a full-amplitude pulse. */
    fun vibrateHeavy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_HEAVY_CLICK))
        } else {
            vibrate(VibrationEffect.createOneShot(150, 255))
        }
    }

    /** The web pages' name for [vibrate]. */
    fun play(effect: VibrationEffect?) = vibrate(effect)

    /** The web pages' name for [vibrateHeavy]. */
    fun playHeavy() = vibrateHeavy()
}
