/*
 * Reloads WatchedRecentFragment's data when the terms dialog reports success.
 */
package com.garterel.android.ui.watched

import com.garterel.android.ui.tos.TosDialog

class TosSignCallback(private val fragment: WatchedRecentFragment) :
    TosDialog.SuccessCallback {
    override fun onSuccess() {
        fragment.loadData()
    }
}
