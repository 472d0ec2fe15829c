package com.google.firebase.messaging;

import android.os.Build;
import android.os.VibrationEffect;

import androidx.annotation.RequiresApi;

/**
 * The app's own haptic helper (an R8 merge that landed in this package): the light tap effect.
 */
public final class w_2 {
    private w_2() {
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    public static VibrationEffect a() {
        return VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK);
    }
}
