/*
 * A bottom popup menu with delete, edit and share rows. In onCreate the dialog passes itself and a
 * numeric code to each row's click listener. watchListViewModel must be assigned before anything
 * reads it.
 */
package com.garterel.android.views

import android.content.Context
import android.widget.LinearLayout
import com.google.android.material.textfield.y_2
import com.garterel.android.R
import com.garterel.android.ui.account.ActionClickListener2
import com.garterel.android.ui.account.MultiActionClickListener2
import com.garterel.android.ui.watched.WatchlistHolder
import com.lxj.xpopup.core.BottomPopupView

class MultipleWatchListMenuDialog(context: Context) : BottomPopupView(context) {

    lateinit var watchListViewModel: WatchlistHolder

    override fun getImplLayoutId(): Int = R.layout.dialog_multiple_watch_list_menu

    override fun onCreate() {

        // A view holds one OnClickListener, so running onCreate again rebinds the rows rather than
        // stacking listeners.
        findViewById<LinearLayout>(R.id.ll_delete).setOnClickListener(y_2(this, 10))

        findViewById<LinearLayout>(R.id.ll_edit).setOnClickListener(MultiActionClickListener2(this, 4))
        findViewById<LinearLayout>(R.id.ll_share).setOnClickListener(ActionClickListener2(this, 4))

    }

    companion object {
        const val MENU_FLAG = 0
    }
}
