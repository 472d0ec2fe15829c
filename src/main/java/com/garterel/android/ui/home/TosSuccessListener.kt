/*
 * When the terms dialog reports success, reloads the fragment's account data, which also resets
 * its page to 1.
 */
package com.garterel.android.ui.home

import com.garterel.android.ui.tos.TosDialog

class TosSuccessListener(
    private val fragment: HomeFragment,
) : TosDialog.SuccessCallback {

    override fun onSuccess() {
        fragment.loadAccountData()
    }
}
