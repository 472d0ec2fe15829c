/*
 * Runnable that parses a route JSON string with Gson and shows its title in MarketFragment's title
 * bar.
 */
package com.garterel.android.ui.market

import android.text.TextUtils
import com.google.gson.Gson
import com.garterel.android.model.ShowCurrentRoute

/**
 * Update title
 */
class UpdateRouteTitleTask(
    private val fragment: MarketFragment,
    private val json: String
) : Runnable {
    override fun run() {
        val showCurrentRoute = Gson().fromJson(json, ShowCurrentRoute::class.java)
        // An empty or missing title leaves the current title text unchanged.
        if (!TextUtils.isEmpty(showCurrentRoute.title)) {
            fragment.binding.titleText.setText(showCurrentRoute.title)
        }
    }
}
