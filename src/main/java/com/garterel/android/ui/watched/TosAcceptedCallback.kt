/*
 * Once the terms dialog reports acceptance, loads the trend houses on the listing activity.
 */
package com.garterel.android.ui.watched

import com.garterel.android.ui.tos.TosDialog

class TosAcceptedCallback(
    private val activity: WatchedTrendListingActivity
): TosDialog.SuccessCallback {

    override fun onSuccess() {
        activity.loadTrendHouses()
    }
}
