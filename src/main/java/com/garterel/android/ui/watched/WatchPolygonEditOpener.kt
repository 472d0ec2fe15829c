/*
 * Callback that opens WatchedAreaActivity in edit mode for a watch polygon, after writing the
 * fragment's saved index into the polygon's id. Nothing happens when no index is saved.
 */
package com.garterel.android.ui.watched

import android.content.Intent
import com.garterel.android.model.WatchPolygon
import com.garterel.android.ui.watcharea.WatchedAreaActivity

class WatchPolygonEditOpener(private val fragment: WatchedAreasFragment) : (WatchPolygon) -> Unit {
    override fun invoke(value: WatchPolygon) {
        fragment.savedIndex?.let {
            val intent = Intent(fragment.activity, WatchedAreaActivity::class.java)
            intent.putExtra("edit", true)
            value.apply {
                // The polygon passed in is changed in place, so the caller's instance also carries
                // the saved index as its id.
                id = fragment.savedIndex!!
            }
            intent.putExtra("watchPolygon", value)
            fragment.activity?.startActivity(intent)
        }
    }
}
