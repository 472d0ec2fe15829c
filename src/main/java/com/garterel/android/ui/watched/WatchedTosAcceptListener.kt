/*
 * After the terms are accepted, reloads the watched notes starting again from the first page.
 */
package com.garterel.android.ui.watched

import com.garterel.android.ui.tos.TosDialog

class WatchedTosAcceptListener(private val fragment: WatchNotesFragment) : TosDialog.SuccessCallback {
    override fun onSuccess() {
        fragment.page = 1
        fragment.loadWatchedNotes()
    }
}
