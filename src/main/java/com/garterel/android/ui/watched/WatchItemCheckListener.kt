/*
 * Mirrors a checkbox's state into the item's is_watched as 1 or 0, changing the shared item in
 * place.
 */
package com.garterel.android.ui.watched

import android.widget.CompoundButton
import com.garterel.android.model.MultipleWatchItem

class WatchItemCheckListener(val item: MultipleWatchItem) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            item.is_watched = 1
        } else {
            item.is_watched = 0
        }
    }

}
