/*
 * After terms are accepted, resets the listing activity to page 1 and reloads it.
 */
package com.garterel.android.ui.home

import com.garterel.android.ui.tos.TosDialog

internal class TosAcceptCallback(
        private val activity: ListingActivity) : TosDialog.SuccessCallback {
    override fun onSuccess() {
        activity.page = 1
        activity.loadPage()
    }
}
