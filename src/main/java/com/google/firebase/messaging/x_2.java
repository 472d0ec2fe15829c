package com.google.firebase.messaging;

import android.os.Build;
import android.os.VibrationEffect;

import androidx.annotation.RequiresApi;

/**
 * The app's own haptic helper (an R8 merge that landed in this package): the medium click effect.
 */
public final class x_2 {
    private x_2() {
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    public static VibrationEffect a() {
        return VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK);
    }
}
