/*
 * Runnable that opens PreconHousePhotoListActivity for one pre-construction project id, started
 * through the fragment.
 */
package com.garterel.android.ui.market

import android.content.Intent
import com.garterel.android.ui.map.housephoto.PreconHousePhotoListActivity

/**
 * Open pre-construction photo page
 */
class OpenPreconPhotosTask(
    private val fragment: MarketFragment,
    private val projectId: String
) : Runnable {
    override fun run() {
        val intent = Intent(fragment.activity, PreconHousePhotoListActivity::class.java)
        intent.putExtra("id_project", projectId)
        fragment.startActivity(intent)
    }
}
