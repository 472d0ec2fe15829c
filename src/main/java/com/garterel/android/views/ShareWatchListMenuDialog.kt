package com.garterel.android.views

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.garterel.android.R
import com.garterel.android.ui.account.MultiActionClickListener
import com.garterel.android.ui.home.HomeButtonClickListener
import com.garterel.android.ui.watched.WatchedItemPair
import com.google.android.material.search.g_2
import com.lxj.xpopup.core.BottomPopupView

/**
 * Bottom menu of a watchlist shared with the user: Share (only while the list is public), Remove
 * and Cancel. callback names the list and the fragment showing it; set it before showing.
 */
class ShareWatchListMenuDialog(context: Context) : BottomPopupView(context) {

    lateinit var callback: WatchedItemPair

    /** Share row enabled. */
    var primaryActionEnabled = true

    /** Remove row enabled. */
    var secondaryActionEnabled = true

    /** Whether the list is public; a private list cannot be shared. */
    var isPublic = false

    override fun getImplLayoutId(): Int = R.layout.dialog_share_watch_list_menu

    override fun onCreate() {
        super.onCreate()
        val share = findViewById<LinearLayout>(R.id.ll_share)
        share.visibility = if (isPublic) View.VISIBLE else View.GONE
        share.isEnabled = primaryActionEnabled
        share.setOnClickListener(g_2(this, 6))
        val remove = findViewById<LinearLayout>(R.id.ll_delete)
        remove.isEnabled = secondaryActionEnabled
        remove.setOnClickListener(MultiActionClickListener(this, 5))
        findViewById<LinearLayout>(R.id.ll_cancel).setOnClickListener(HomeButtonClickListener(this, 5))
    }

    fun dismissDialog() {
        dismiss()
    }
}
