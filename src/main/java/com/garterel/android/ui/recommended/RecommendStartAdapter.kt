/*
 * Binds each RecommendStartItem card: up to three house photos, an address line, the house type
 * name, a listing count and a median price. Photos load through Glide with a centre crop followed
 * by 8dp rounded corners. That transformation is built once per bind and shared by all three image
 * slots. loadPictures fills one slot by index from the picture list and uses the rounded
 * placeholder shape when the item has too few pictures.
 */
package com.garterel.android.ui.recommended

import android.content.res.Resources
import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.ImageView
import androidx.annotation.IdRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.model.RecommendStartItem
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.bumptech.glide.load.MultiTransformation

class RecommendStartAdapter(layoutId: Int) : BaseQuickAdapter<Any, BaseViewHolder>(layoutId) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        item as RecommendStartItem
        // Uses the system density to turn 8dp into pixels; for example, density 2.75 gives 8 *
        // 2.75 + 0.5 = 22.5, which truncates to 22.
        val scale: Float = Resources.getSystem().displayMetrics.density
        val radius = (8.0f * scale + 0.5f).toInt()
        val transformation: MultiTransformation<Bitmap> =
            MultiTransformation<Bitmap>(
                CenterCrop(),
                RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL)
            )

        loadPictures(item, transformation, holder, R.id.iv_house_pic1, 0)
        loadPictures(item, transformation, holder, R.id.iv_house_pic2, 1)
        loadPictures(item, transformation, holder, R.id.iv_house_pic3, 2)

        // Empty or null parts are dropped, and the separator comes only with a municipality: "A"
        // and "B" give "A - B", while only "B" gives " - B".
        val community_plus: String = if (TextUtils.isEmpty(item.community_plus)) "" else item.community_plus
        val municipality_plus: String =
            if (TextUtils.isEmpty(item.municipality_plus)) "" else " - " + item.municipality_plus
        holder.setText(R.id.tv_address, community_plus + municipality_plus)
        holder.setText(R.id.tv_house_type_name, item.house_type_name)
        holder.setText(R.id.tv_listings_size, "View Listings (" + item.listing.toString() + ")")
        // A null median leaves just "$ ".
        holder.setText(R.id.tv_median_price, "$ " + (item.price_sold_median ?: ""))

    }

    fun loadPictures(
        item: RecommendStartItem,
        c: MultiTransformation<Bitmap>,
        holder: BaseViewHolder,
        @IdRes viewId: Int,
        itemIndex: Int
    ) {

        // An index past the end of pics, for example index 2 with two pictures, loads an empty
        // path with the same placeholder and error shape instead of a photo.
        if (itemIndex + 1 > item.pics.size) {
            Glide.with(context).load("").transform(c)
                .placeholder(R.drawable.shape_pic_place_holder_radius_8)
                .error(R.drawable.shape_pic_place_holder_radius_8).into(holder.getView<ImageView>(viewId))
            return
        }

        Glide.with(context).load(item.pics[itemIndex])
            .transform(c)
            .placeholder(R.drawable.shape_pic_place_holder_radius_8)
            .error(R.drawable.shape_pic_place_holder_radius_8)
            .into(holder.getView<ImageView>(viewId))

    }
}
