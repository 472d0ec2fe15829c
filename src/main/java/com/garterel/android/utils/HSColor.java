/*
 * Holds four fixed colours as packed ARGB ints, each parsed once from a hex string when the class
 * loads.
 */
package com.garterel.android.utils;

import android.graphics.Color;

public class HSColor {
    public static final int HS_GREEN_DARK = Color.parseColor("#298998");
    public static final int HS_GREEN_LIGHT = Color.parseColor("#72bac5");
    public static final int HS_YELLOW = Color.parseColor("#efb92b");
    public static final int HS_RED_DARK  = Color.parseColor("#b1454b");
}
