package com.garterel.android.views

import android.content.Context
import android.widget.LinearLayout
import com.garterel.android.R
import com.garterel.android.ui.account.MenuClickListener
import com.garterel.android.ui.home.HomeMenuClickListener
import com.lxj.xpopup.core.BottomPopupView

/**
 * Bottom menu of a watched area or community: Edit and Delete, each handed to callback.
 */
class WatchedAreaMenuDialog(context: Context, val callback: WatchedAreaMenuListener) :
    BottomPopupView(context) {

    interface WatchedAreaMenuListener {
        fun onEdit()
        fun onDelete()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_watched_area_menu

    override fun onCreate() {
        super.onCreate()
        // Edit: MenuClickListener's last branch runs the edit and closes the menu.
        findViewById<LinearLayout>(R.id.ll_edit).setOnClickListener(MenuClickListener(this, 4))
        // Delete: HomeMenuClickListener's last branch runs onDelete and closes the menu.
        findViewById<LinearLayout>(R.id.ll_delete).setOnClickListener(HomeMenuClickListener(this, 3))
        findViewById<LinearLayout>(R.id.ll_cancel).setOnClickListener { dismiss() }
    }

    fun dismissDialog() {
        dismiss()
    }
}
