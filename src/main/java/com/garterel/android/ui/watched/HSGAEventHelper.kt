package com.garterel.android.ui.watched

import com.garterel.android.utils.AnalyticsTracker

/**
 * Logs the click event that led to a watchlist change, under the screen's event name.
 */
object HSGAEventHelper {
    fun logGAClickEvent(gaEventName: String) {
        AnalyticsTracker.logEvent(gaEventName, "click")
    }
}
