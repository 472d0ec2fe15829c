/*
 * Bottom popup menu for a single listing, offering save and remove actions that depend on whether
 * the listing is already watched. Before the popup is shown, callers set isWatched and
 * watchlistName. onCreate reads them to choose the button texts and whether the delete row is
 * visible, then hands clicks to listener objects that receive this dialog and a numeric code.
 */
package com.garterel.android.views

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.garterel.android.R
import com.garterel.android.ui.account.AccountDialogListener
import com.garterel.android.ui.account.DialogActionClickListener
import com.lxj.xpopup.core.BottomPopupView

class ListingMenuDialog(context: Context) : BottomPopupView(context) {
    var imageTransform: com.bumptech.glide.load.resource.bitmap.b_2? = null
    var watchlistName: String? = null
    var isWatched = false


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_listings_menu
    }

    override fun onCreate() {
        val tvRemoveWatchlistName = findViewById<TextView>(R.id.tv_remove_watchlist_name)
        val tvSaveSelectWatchList = findViewById<TextView>(R.id.tv_save_to_watchlist)
        val llDelete = findViewById<LinearLayout>(R.id.ll_delete)
        // When the listing is watched, watchlistName is placed into the remove text; if it is
        // null, the text reads "Remove from null".
        if (isWatched) {
            tvSaveSelectWatchList.setText("Save to Watchlist")
            tvRemoveWatchlistName.setText("Remove from $watchlistName")
            llDelete.visibility = VISIBLE
        } else {
            tvSaveSelectWatchList.setText("Save to my watchlist")
            tvRemoveWatchlistName.setText("Remove from my watchlist")
            llDelete.visibility = GONE
        }
        // The delete listener is attached even when the row is hidden, but a GONE row cannot be
        // tapped.
        llDelete.setOnClickListener(AccountDialogListener(this, 5))
        val llSaveSelectWatchList = findViewById<LinearLayout>(R.id.ll_save_to_watchlist)
        llSaveSelectWatchList.setOnClickListener(DialogActionClickListener(this, 6))
    }

    companion object {
        const val NO_VALUE = 0
    }
}
