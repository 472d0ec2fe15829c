/*
 * Binds ListingFilter items into a list and highlights the one whose abbr matches the selection
 * saved in MMKV. Both the key and the fallback used when nothing is saved depend on isForSale and
 * isSold, so each mode keeps its own selection.
 */
package com.garterel.android.ui.map

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.model.ListingFilter
import com.tencent.mmkv.MMKV

/**
 * Items are typed Any and cast in convert, so every item must be a ListingFilter.
 */
class FilterAdapter(private val context: Context, private val isForSale: Boolean,
                    private val isSold: Boolean
) : BaseQuickAdapter<Any, BaseViewHolder>(
    R.layout.item_map_filter
) {

    override fun convert(holder: BaseViewHolder, listFilter: Any) {
        val filter = listFilter as ListingFilter
        holder.setText(R.id.tv_filter, filter.name)
        if(isForSale){
            // isSold is appended to the key, so the sold and unsold states each keep their own
            // saved abbr.
            val openedKey=  "map_fs_ld_abbr$isSold"
            // With nothing saved under this key, the item whose abbr is All shows as selected.
            val openValue = MMKV.defaultMMKV().decodeString(openedKey)?:"All"
            // Both branches set the text colour and the background, so a recycled row never keeps
            // the previous highlight.
            if(openValue==filter.abbr){
                holder.setBackgroundResource(R.id.iv_filter, R.drawable.ic_filter_point_selected)
                holder.setTextColor(R.id.tv_filter, context.resources.getColor(R.color.app_main_color))
            }else{
                holder.setTextColor(R.id.tv_filter, context.resources.getColor(R.color.color_black))
                holder.setBackgroundResource(R.id.iv_filter, R.drawable.ic_filter_point_select)
            }
        }else{
            val openedKey=  "map_s_ld_abbr$isSold"
            // Here the fallback is 90d rather than All, so a different item is selected by
            // default.
            val openValue = MMKV.defaultMMKV().decodeString(openedKey)?:"90d"
            if(openValue==filter.abbr){
                holder.setBackgroundResource(R.id.iv_filter, R.drawable.ic_filter_point_selected)
                holder.setTextColor(R.id.tv_filter, context.resources.getColor(R.color.app_main_color))
            }else{
                holder.setTextColor(R.id.tv_filter, context.resources.getColor(R.color.color_black))
                holder.setBackgroundResource(R.id.iv_filter, R.drawable.ic_filter_point_select)
            }
        }
    }
}
