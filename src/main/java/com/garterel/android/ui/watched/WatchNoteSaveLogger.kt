/*
 * Logs a save_note analytics event for watched notes and ignores the result it is given, including
 * null.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.MsgRes
import com.garterel.android.utils.AnalyticsTracker

object WatchNoteSaveLogger : Function1<MsgRes?, Unit> {
    override fun invoke(res: MsgRes?) {
        AnalyticsTracker.EventLogger.logEvent2("watched_notes_actions_click", "save_note")

    }
}
