/*
 * Binds watchlist entries to checkboxes whose ticks write back into each MultipleWatchItem.
 */
package com.garterel.android.ui.watched

import androidx.appcompat.widget.AppCompatCheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.model.MultipleWatchItem

class MultipleWatchAdapter(layoutResId: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: Any) {
        item as MultipleWatchItem
        val checkbox = helper.getView<AppCompatCheckBox>(R.id.cb_watchlist_name)
        checkbox.text = item.name ?: ""
        // The old listener is removed before setting the checked state, so a recycled checkbox
        // does not fire the previous row's listener and change that other item's is_watched.
        checkbox.setOnCheckedChangeListener(null)
        helper.getView<AppCompatCheckBox>(R.id.cb_watchlist_name)
            .isChecked = item.is_watched == 1
        // A new listener is bound to this item only after its stored state is shown.
        checkbox.setOnCheckedChangeListener(WatchItemCheckListener(item));
    }

}
