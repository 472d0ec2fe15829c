package com.google.android.material.search

import com.garterel.android.ui.market.MarketFragment
import com.garterel.android.utils.ChatLauncher

/**
 * b is a MarketFragment when a is not 0. (R8 had merged this with a SearchView callback of the
 * Material library, a = 0; SearchView is no part of Material 1.6.0 nor of the app, so that
 * branch does nothing here.)
 */
class s_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {

    override fun run() {
        when (this.a) {
            0 -> {
            }
            else -> {
                // activity is null after detaching, so no chat opens then.
                val it = (this.b as MarketFragment).activity
                if (it != null) {
                    ChatLauncher.openChat(it)
                }
            }
        }
    }
}
