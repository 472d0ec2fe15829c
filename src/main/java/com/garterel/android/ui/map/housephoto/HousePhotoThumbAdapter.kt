/*
 * Binds each OrderPhotoModel in item_photos by using Glide to load its thumbnail URL,
 * center-cropped, into iv_house_pic. A gray color shows while the image loads and stays in place
 * if the load fails.
 */
package com.garterel.android.ui.map.housephoto

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.model.OrderPhotoModel

class HousePhotoThumbAdapter : BaseQuickAdapter<OrderPhotoModel, BaseViewHolder>(R.layout.item_photos) {
    override fun convert(holder: BaseViewHolder, item: OrderPhotoModel) {
        Glide.with(context)
            .load(item.photoUrlThumb)
            .centerCrop()
            .placeholder(R.color.color_gray)
            .error(R.color.color_gray)
            .into(holder.getView<ImageView>(R.id.iv_house_pic))
    }
}
