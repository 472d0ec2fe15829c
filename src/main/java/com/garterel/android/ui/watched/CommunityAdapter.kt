/*
 * Binds one Community row of the watched-communities list: up to three cover photos loaded through
 * Glide with center-crop and rounded corners, an address line, house type, period, median sold
 * price and a label of watch types. Every call sets each of these views from the given item alone,
 * so a recycled row takes its content only from the new item. Image slots and the type label are
 * hidden when the item has nothing for them.
 */
package com.garterel.android.ui.watched

import android.content.res.Resources
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.model.Community
import com.garterel.android.model.HSWatchTypeComparator
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.bumptech.glide.load.MultiTransformation

class CommunityAdapter(resId:Int) : BaseQuickAdapter<Community, BaseViewHolder>(resId) {

    override fun convert(viewHolder: BaseViewHolder, item: Community) {
        // Density comes from the system resources rather than the adapter's context, so the radius
        // follows the device display.
        val scale = Resources.getSystem().displayMetrics.density
        // Converts 8 dp to pixels, rounding to the nearest whole pixel: density 2.75 gives 22.5 →
        // 22, and density 2.0 gives 16.5 → 16.
        val radius = (8 * scale + 0.5f).toInt()
        val roundCornerTransformation = RoundedCornersTransformation(
            radius,
            0, RoundedCornersTransformation.CornerType.ALL
        )
        val options =
            MultiTransformation(
                com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                roundCornerTransformation
            )
        // Slot N is filled only when the list has more than N photos, so with two photos the third
        // view is hidden. The same placeholder shows both while loading and when loading fails.
        if (item.pics.size > 0) {
            Glide.with(context)
                .load(item.pics[0])
                .transform(options)
                .placeholder(R.drawable.shape_pic_place_holder_radius_8)
                .error(R.drawable.shape_pic_place_holder_radius_8)
                .into(viewHolder.getView<ImageView>(R.id.iv_house_pic1))
            viewHolder.setVisible(R.id.iv_house_pic1, true)
        } else {
            viewHolder.setVisible(R.id.iv_house_pic1, false)
        }

        if (item.pics.size > 1) {
            Glide.with(context)
                .load(item.pics[1])
                .transform(options)
                .placeholder(R.drawable.shape_pic_place_holder_radius_8)
                .error(R.drawable.shape_pic_place_holder_radius_8)
                .into(viewHolder.getView<ImageView>(R.id.iv_house_pic2))
            viewHolder.setVisible(R.id.iv_house_pic2, true)
        } else {
            viewHolder.setVisible(R.id.iv_house_pic2, false)
        }

        if (item.pics.size > 2) {
            Glide.with(context)
                .load(item.pics[2])
                .transform(options)
                .placeholder(R.drawable.shape_pic_place_holder_radius_8)
                .error(R.drawable.shape_pic_place_holder_radius_8)
                .into(viewHolder.getView<ImageView>(R.id.iv_house_pic3))
            viewHolder.setVisible(R.id.iv_house_pic3, true)
        } else {
            viewHolder.setVisible(R.id.iv_house_pic3, false)
        }

        // Joins the two parts with " - ": "A" and "B" give "A - B". An empty first part gives " -
        // B", and two empty parts leave the line blank.
        var address = ""
        if (!TextUtils.isEmpty(item.community_plus)) {
            address = "${item.community_plus}"
        }
        if (!TextUtils.isEmpty(item.municipality_plus)) {
            address += " - ${item.municipality_plus}"
        }
        viewHolder.setText(R.id.tv_address, address)
        viewHolder.setText(R.id.tv_house_type_name, item.house_type_name)

        viewHolder.setText(R.id.tv_date, item.period)
        // A null median still shows the dollar sign followed by two spaces.
        viewHolder.setText(R.id.tv_median_price, "$  ${item.price_sold_median ?: ""}")

        if (item.watch_types.size != 0) {

            // Order follows HSWatchTypeComparator rather than the stored order. The replacements
            // then work on substrings of the joined text: every "new", "sold" or "delisted" in it
            // is capitalized, and "price_change" becomes the localized string.
            val sortedList = item.watch_types.sortedWith(HSWatchTypeComparator())
            var watchTypeChanges = sortedList.joinToString(", ")
            watchTypeChanges = watchTypeChanges.replace("new", "New")
                .replace("sold", "Sold").replace("delisted", "Delisted")
            viewHolder.setText(
                R.id.tv_type,
                watchTypeChanges.replace("price_change", context.getString(R.string.price_change))
            )
            viewHolder.setVisible(R.id.tv_type, true)
        } else viewHolder.setGone(R.id.tv_type, true)
    }

}
