/*
 * Confirm callback of the update dialog. On success it opens the InitApp's update_url, or an empty
 * string when that is null, but only while the fragment has an activity.
 */
package com.garterel.android.ui.home

import com.garterel.android.model.InitApp
import com.garterel.android.ui.webview.WebViewLauncher
import com.garterel.android.views.HsAlertDialog

class HomeUpdateConfirmCallback(private val homeFragment: HomeFragment, private val app: InitApp) :
    HsAlertDialog.ConfirmCallback {
    override fun onSuccess() {
        homeFragment.activity?.let {
            WebViewLauncher.openUrl(it, app.update_url ?: "")
        }
    }
}
