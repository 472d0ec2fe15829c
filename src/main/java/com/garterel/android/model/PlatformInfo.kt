/*
 * Reports device brand, model and OS release from Build, plus screen width, height and density
 * from the app context, all as strings.
 */
package com.garterel.android.model

import android.os.Build
import com.garterel.android.HSApp

/**
 * Defaults are evaluated on each construction, so the display values come from whatever
 * HSApp.appContext holds at that moment.
 */
data class PlatformInfo (

    val device_type: String = Build.BRAND,
    val device_version: String = Build.MODEL,
    val os_version: String = "Android${Build.VERSION.RELEASE}",
    // Screen values stay null while the app context is not yet available
    val width: String? = HSApp.appContext?.let { it.resources.displayMetrics.widthPixels.toString() },
    val height: String? = HSApp.appContext?.let { it.resources.displayMetrics.heightPixels.toString() },
    val dpi: String? = HSApp.appContext?.let { it.resources.displayMetrics.densityDpi.toString() }

) {
    override fun toString(): String {
        return "PlatformInfo(device_type=$device_type, device_version=$device_version, os_version=$os_version, width=$width, height=$height, dpi=$dpi)"
    }
}
