/*
 * Logs the close event and then finishes RoomvoWebViewActivity when run.
 */
package com.garterel.android.ui.map.housephoto

import com.garterel.android.utils.AnalyticsTracker

class RoomvoWebViewCloseTask(
    private val activity: RoomvoWebViewActivity
) : Runnable{
    override fun run() {
        AnalyticsTracker.logger.logEvent("detail_photoswiper_redesign_close")
        activity.finish()
    }
}
