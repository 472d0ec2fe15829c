/*
 * Binds each precon listing into a reused list row. It fills the text fields, hides the price,
 * size and bedroom views when their data is absent, and loads the photo through Glide, cropped and
 * rounded.
 */
package com.garterel.android.ui.search

import android.content.res.Resources
import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.model.Precon
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.bumptech.glide.load.MultiTransformation

class PreconListAdapter constructor(layoutResId: Int) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Every item must be a Precon; any other type throws ClassCastException.
        val precon = item as Precon
        // Converts six density-independent pixels using the system density, then rounds to whole
        // pixels; for example, density 3.0 gives 18.5, truncated to 18.
        val corner = ((Resources.getSystem().displayMetrics.density * 6.0f) + 0.5f).toInt()

        val transformations1: MultiTransformation<Bitmap> = MultiTransformation(CenterCrop(), RoundedCornersTransformation(corner, 0, RoundedCornersTransformation.CornerType.ALL))

        holder.setText(R.id.tv_project_name, precon.project_name ?: "")
        if (precon.price == null) {
            // Rows are reused, so the else branch must show the price row again after an earlier
            // bind hid it.
            holder.setGone(R.id.ll_price, true)
        } else {
            holder.setVisible(R.id.ll_price, true)
            holder.setText(R.id.tv_price, "$" + precon.price)
        }
        holder.setText(R.id.tv_house_type_name, precon.property_type_text ?: "")
        holder.setText(R.id.tv_completion_date, precon.completion_date ?: "")
        holder.setText(R.id.tv_address, precon.addr ?: "")
        // isEmpty treats null and an empty string alike and hides the view in both cases.
        if (TextUtils.isEmpty(precon.sqft_text)) {
            holder.setGone(R.id.tv_sqft, true)
        } else {
            holder.setVisible(R.id.tv_sqft, true)
            holder.setText(R.id.tv_sqft, precon.sqft_text ?: "")
        }
        if (TextUtils.isEmpty(precon.bedroom_text)) {
            holder.setGone(R.id.tv_bedroom_string, true)
        } else {
            holder.setVisible(R.id.tv_bedroom_string, true)
            holder.setText(R.id.tv_bedroom_string, precon.bedroom_text ?: "")
        }

        // Center crop runs first and the corners are rounded after it; the placeholder shape shows
        // while loading and when the load fails.
        Glide.with(context).load(precon.photo_url)
            .transform(transformations1)
            .placeholder(R.drawable.shape_pic_place_holder)
            .error(R.drawable.shape_pic_place_holder)
            .into(holder.getView<ImageView>(R.id.iv_house_pic))
    }
}
