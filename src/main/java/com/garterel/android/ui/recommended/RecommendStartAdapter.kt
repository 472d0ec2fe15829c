package com.garterel.android.ui.recommended

import android.content.res.Resources
import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.ImageView
import androidx.annotation.IdRes
import com.bumptech.glide.load.resource.bitmap.l_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.model.RecommendStartItem
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import p1.c_2

class RecommendStartAdapter(layoutId: Int) : BaseQuickAdapter<Any, BaseViewHolder>(layoutId) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        item as RecommendStartItem
        val scale: Float = Resources.getSystem().displayMetrics.density
        // Converts 8dp to pixels, rounded to nearest: at density 2.0, 8 * 2 + 0.5 = 16.5 gives 16.
        val radius = (8.0f * scale + 0.5f).toInt()
        val transformation: c_2<Bitmap> =
            c_2<Bitmap>(
                l_2(1),
                RoundedCornersTransformation(radius, RoundedCornersTransformation.CornerType.ALL)
            )

        // There are always three image slots, so a recycled row never keeps an earlier item's
        // picture.
        loadPictures(item, transformation, holder, R.id.iv_house_pic1, 0)
        loadPictures(item, transformation, holder, R.id.iv_house_pic2, 1)
        loadPictures(item, transformation, holder, R.id.iv_house_pic3, 2)

        // Empty parts drop out, and the " - " separator appears only when a municipality is
        // present.
        val community_plus: String = if (TextUtils.isEmpty(item.getCommunity_plus())) "" else item.getCommunity_plus()
        val municipality_plus: String =
            if (TextUtils.isEmpty(item.getMunicipality_plus())) "" else " - " + item.getMunicipality_plus()
        holder.setText(R.id.tv_address, community_plus + municipality_plus)
        holder.setText(R.id.tv_house_type_name, item.getHouse_type_name())
        holder.setText(R.id.tv_listings_size, "View Listings (" + item.getListing().toString() + ")")
        // A null median shows just the "$ " prefix.
        holder.setText(R.id.tv_median_price, "$ " + (item.getPrice_sold_median() ?: ""))

    }

    fun loadPictures(
        item: RecommendStartItem,
        c: c_2<Bitmap>,
        holder: BaseViewHolder,
        @IdRes viewId: Int,
        itemIndex: Int
    ) {

        // The index is past the end of the picture list, so an empty source is loaded and only the
        // placeholder shows. With two pictures, index 2 lands here.
        if (itemIndex + 1 > item.getPics().size) {
            com.bumptech.glide.b_2.f(context).o("").r(c, true)
                .e(R.drawable.shape_pic_place_holder_radius_8)
                .j(R.drawable.shape_pic_place_holder_radius_8).x(holder.getView<ImageView>(viewId))
            return
        }

        com.bumptech.glide.b_2.f(context).o(item.getPics()[itemIndex])
            .r(c, true)
            .e(R.drawable.shape_pic_place_holder_radius_8)
            .j(R.drawable.shape_pic_place_holder_radius_8)
            .x(holder.getView<ImageView>(viewId))

    }
}
