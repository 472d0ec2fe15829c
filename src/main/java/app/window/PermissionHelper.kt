package app.window

import android.app.Activity
import androidx.core.app.ActivityCompat

/**
 * Runtime permission requests; the answer comes back to the activity's
 * onRequestPermissionsResult with [requestCode].
 */
object PermissionHelper {
    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }
}
