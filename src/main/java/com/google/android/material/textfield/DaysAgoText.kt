package com.google.android.material.textfield

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.model.HouseDetail

/**
 * The app's own card helper (an R8 merge that landed in this package): puts a listing's
 * "days ago" text (text.date_preview) into the view with the given id.
 */
object DaysAgoText {
    @JvmStatic
    fun show(item: HouseDetail, holder: BaseViewHolder, id: Int) {
        holder.setText(id, item.text.date_preview)
    }
}
