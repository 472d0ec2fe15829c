/*
 * When the dialog is confirmed, opens a fixed website in the app's web view.
 */
package com.garterel.android.ui.map

import com.garterel.android.ui.webview.WebViewLauncher
import com.garterel.android.views.HsAlertDialog

class OpenWebsiteOnSuccess(
    private val activity: MapActivity
) : HsAlertDialog.ConfirmCallback {
    override fun onSuccess() {
        WebViewLauncher.openUrl(activity, "https://www.homes.example")
    }
}
