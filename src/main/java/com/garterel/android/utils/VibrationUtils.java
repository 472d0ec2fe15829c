package com.garterel.android.utils;

import android.os.VibrationEffect;

/**
 * Stateless helper; VibrationEffect exists only from API level 26, so older devices cannot use it.
 */
public final class VibrationUtils {

    /**
     * one-off vibration of 100ms at the default amplitude
     */
    public static VibrationEffect createShortVibration() {
        return VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE);
    }

}
