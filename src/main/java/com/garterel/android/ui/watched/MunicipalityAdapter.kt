/*
 * Fills each row's cb_filter checkbox with a Municipality's name and checked flag.
 */
package com.garterel.android.ui.watched

import androidx.appcompat.widget.AppCompatCheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.model.Municipality

class MunicipalityAdapter(layoutResId: Int) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items are typed Any; anything that is not a Municipality throws ClassCastException here.
        item as Municipality
        holder.setText(R.id.cb_filter, item.name)
        holder.getView<AppCompatCheckBox>(R.id.cb_filter).isChecked = item.checked
    }
}
