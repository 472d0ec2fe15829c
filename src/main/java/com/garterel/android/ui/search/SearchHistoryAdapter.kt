/*
 * Binds each saved search string, unchanged, into the tv_history_name text view of its row.
 */
package com.garterel.android.ui.search

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R

class SearchHistoryAdapter(layoutResId: Int) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: String) {
        val name: String = item
        holder.setText(R.id.tv_history_name, name)
    }

}
