package com.gyf.immersionbar;

import android.os.Build;
import android.view.Window;

import androidx.annotation.RequiresApi;

/**
 * The app's own bar helper (an R8 merge that landed in this package): lets a transparent
 * navigation bar stay transparent, without the contrast scrim the system adds from Android 10.
 */
public final class a_2 {
    private a_2() {
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    public static void a(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
