/*
 * Binds each Community row by copying its community name and municipality name into two text
 * views. No other view in the row is touched.
 */
package com.garterel.android.ui.search

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.model.Community

class CommunityAdapter(layoutResId: Int) :
    BaseQuickAdapter<Community, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: Community) {
        holder.setText(R.id.tv_community_name, item.community_name)
        holder.setText(R.id.tv_municipality_name, item.municipality_name)
    }

}
