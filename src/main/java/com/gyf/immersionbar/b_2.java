/*
 * Lets a window's layout extend into the display cutout on short edges.
 */
package com.gyf.immersionbar;

import android.view.WindowManager;

public final class b_2 {
    public static void a(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = 1;
    }
}
