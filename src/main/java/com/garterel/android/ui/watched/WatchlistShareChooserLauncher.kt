/*
 * When the result arrives, shares the fragment's selected watch list item as plain text through
 * the system share chooser. The MsgRes itself is not read; the text comes from the item's meta via
 * getShareContent.
 */
package com.garterel.android.ui.watched

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.garterel.android.model.MsgRes
import com.garterel.android.model.MultipleWatchItem
import com.garterel.android.model.WatchListMeta

internal class WatchlistShareChooserLauncher(
    private val fragment: MultipleWatchListFragment,
) : (MsgRes) -> Unit {
    override fun invoke(msgRes: MsgRes) {
        val item: MultipleWatchItem? = fragment.selectedItem
        // Each missing piece (no selected item, no meta, or the fragment not attached to an
        // activity) ends the call silently.
        if (item != null) {
            val share_data: WatchListMeta? = item.meta
            if (share_data != null) {
                val conn: Context? = fragment.activity
                if (conn != null) {
                    val message: String = share_data.getShareContent()
                    // Empty share text launches nothing, so the chooser never opens without
                    // content.
                    if (!TextUtils.isEmpty(message)) {
                        val shareIntent: Intent = Intent()
                        shareIntent.setAction(Intent.ACTION_SEND)
                        shareIntent.putExtra(Intent.EXTRA_TEXT, message)
                        shareIntent.setType("text/plain")
                        conn.startActivity(
                            Intent.createChooser(
                                shareIntent, "choose to share"
                            )
                        )
                    }
                }
            }
        }
    }
}
