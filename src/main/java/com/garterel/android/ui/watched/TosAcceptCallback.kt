/*
 * Once the terms dialog reports acceptance, reloads the watched fragment's list starting from page
 * one.
 */
package com.garterel.android.ui.watched

import com.garterel.android.ui.tos.TosDialog

class TosAcceptCallback(private val fragment: WatchedFragment) : TosDialog.SuccessCallback {
    override fun onSuccess() {
        fragment.page = 1
        fragment.loadFirstPage()
    }
}
