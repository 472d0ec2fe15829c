/*
 * Binds each Precon item into the map listing row. Text fields fall back to empty strings, and the
 * price, bedroom and square-footage views are hidden when their text is null or empty. The photo
 * is loaded with Glide, center-cropped and rounded.
 */
package com.garterel.android.ui.map

import android.content.res.Resources
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.model.Precon
import com.bumptech.glide.load.MultiTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class PreconListingAdapter():BaseQuickAdapter<Precon, BaseViewHolder>(R.layout.item_precon_map_listing){

    init {
        // Registers the row container as a child-click target, so taps on it are delivered through
        // the adapter's item-child-click callback.
        addChildClickViewIds(R.id.rl)
    }

    override fun convert(helper: BaseViewHolder, item: Precon) {

        val t2 = CenterCrop()
        // Converts 8 dp to pixels with rounding; at density 2.0 this gives (16 + 0.5).toInt() = 16
        // px, using the system display metrics rather than the activity's.
        val cornerRadius = (Resources.getSystem().displayMetrics.density * 8 + 0.5f).toInt()
        val cornersTransform = RoundedCornersTransformation(cornerRadius, 0, RoundedCornersTransformation.CornerType.ALL)
        val cc = MultiTransformation(t2,cornersTransform)

        helper.setText(R.id.tv_project_name,item.project_name?:"")
        // Both setGone and setVisible are called explicitly because a recycled row may still carry
        // the other visibility from a previous item.
        if(TextUtils.isEmpty(item.price)){
            helper.setGone(R.id.ll_price,true)
        }else{
            helper.setVisible(R.id.ll_price,true)
            helper.setText(R.id.tv_price,"$"+item.price)
        }
        helper.setText(R.id.tv_address,item.addr?:"")
        helper.setText(R.id.tv_house_type_name,item.property_type_text?:"")

        helper.setText(R.id.tv_project_status_text,item.project_status_text?:"")

        if(TextUtils.isEmpty(item.bedroom_text)){
            helper.setGone(R.id.tv_bedroom_string,true)
        }else{
            helper.setVisible(R.id.tv_bedroom_string,true)
            helper.setText(R.id.tv_bedroom_string,item.bedroom_text?:"")
        }

        if(TextUtils.isEmpty(item.sqft_text)){
            helper.setGone(R.id.tv_sqft,true)
        }else{
            helper.setVisible(R.id.tv_sqft,true)
            helper.setText(R.id.tv_sqft,item.sqft_text?:"")
        }

        Glide.with(context)
            .load(item.photo_url)
            .transform(cc)
            .placeholder(R.drawable.shape_pic_place_holder)
            .error(R.drawable.shape_pic_place_holder)
            .into(helper.getView<ImageView>(R.id.iv_house_pic))

    }

}
