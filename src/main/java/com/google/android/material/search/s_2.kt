package com.google.android.material.search

import com.garterel.android.ui.market.MarketFragment
import com.garterel.android.utils.ChatLauncher

/**
 * b must be a SearchView when a is 0, and a MarketFragment otherwise.
 */
class s_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {

    override fun run() {
        when (this.a) {
            0 -> {
                (this.b as SearchView).d()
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
