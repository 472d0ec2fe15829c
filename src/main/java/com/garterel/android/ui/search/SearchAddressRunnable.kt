/*
 * Runs an address search for the activity's keyword, read when the runnable runs, and skips an
 * empty keyword.
 */
package com.garterel.android.ui.search

import android.text.TextUtils

class SearchAddressRunnable(private val activity: SearchActivity) : Runnable {
    override fun run() {
        if (!TextUtils.isEmpty(activity.keyword)) {
            activity.searchViewModel.getSearchAddress(activity.keyword)
        }
    }

}
