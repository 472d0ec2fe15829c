/*
 * Runnable that opens PreconMapActivity in sale mode, filtered to projects selling now and pointed
 * at one listing id.
 */
package com.garterel.android.ui.market

import android.content.Intent
import com.garterel.android.ui.map.precon.PreconMapActivity
import com.garterel.android.ui.map.precon.PreconProjectStatus

/**
 * Open pre-construction map page
 */
class OpenPreconMapTask(
    private val fragment: MarketFragment,
    private val listingId: String
) : Runnable {
    override fun run() {
        val intent = Intent(fragment.activity, PreconMapActivity::class.java)
        intent.putExtra("is_sale", true)
        // arrayListOf yields an ArrayList, so the extra is stored as a list holding that single
        // status.
        intent.putExtra("map_type", arrayListOf(PreconProjectStatus.SELLING_NOW))
        intent.putExtra("id_listing", listingId)
        fragment.startActivity(intent)
    }
}
