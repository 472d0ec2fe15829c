/*
 * On every result, whatever its content, logs a save_note event under the watched_listing_actions
 * category.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.MsgRes
import com.garterel.android.utils.AnalyticsTracker

object WatchedListingSaveNoteLogger : (MsgRes) -> Unit {
    override fun invoke(msgRes: MsgRes) {
        AnalyticsTracker.logEvent(
            "watched_listing_actions", "save_note"
        )
    }
}
