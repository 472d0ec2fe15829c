/*
 * Fills each House row in the search results with the price, address, municipality with an
 * optional community, the status text, a date and count line, the property type and optional room
 * counts. It also loads a rounded photo through Glide and styles the price from statusTypeV2. Each
 * optional view and each price style is set on every branch, so a reused row never shows the
 * previous listing's state.
 */
package com.garterel.android.ui.search

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.model.House
import com.garterel.android.model.listingOnSearchStatusTypeV2
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.bumptech.glide.load.MultiTransformation

class HouseAdapter(layoutResId: Int) :
    BaseQuickAdapter<House, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: House) {
        // Converts 6 dp to pixels with the system density, adding 0.5 to round to nearest. At
        // density 2.0 this is 12.5, truncated to 12 px.
        val radius =
            (0.5f + (6 * Resources.getSystem().displayMetrics.density)).toInt()

        // Center-crops first and then rounds all four corners, so the rounding applies to the
        // cropped image.
        val multitransform = MultiTransformation(
            CenterCrop(),
            RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL)
        )

        holder.setText(R.id.tv_price,"$"+item.priceText)
        // With municipality "Y" and community "X" the line reads "Y - X". An empty or null
        // community leaves just "Y".
        val extraInfo = (if (!TextUtils.isEmpty(item.community_name))" - " + item.community_name else "")
        val cityInfo = item.municipality_name + extraInfo
        holder.setText(R.id.tv_address, item.address)
        holder.setText(R.id.tv_municipality_name,cityInfo)
        holder.setText(R.id.tv_type_text,item.list_status.text)
        // The preview date and a comma come first only when the date is non-empty: "date, count"
        // otherwise just "count".
        val dateTime = (if(!TextUtils.isEmpty(item.date_preview))(item.date_preview + ", ") else "") + item.ml_count_text
        holder.setText(R.id.tv_date_times,dateTime)
        holder.setText(R.id.tv_house_type_name,item.type_text)

        // Each optional field hides its view when null and shows it again otherwise, because rows
        // are reused.
        if (item.bedroom_string == null) {
            holder.setGone(R.id.tv_bedroom_string, true)
        } else {
            holder.setVisible(R.id.tv_bedroom_string, true)
            holder.setText(
                R.id.tv_bedroom_string, item.bedroom_string
            )
        }
        if (item.washroom == null) {
            holder.setGone(R.id.tv_washroom, true)
        } else {
            holder.setVisible(R.id.tv_washroom, true)
            holder.setText(R.id.tv_washroom, item.washroom)
        }
        if (item.garage == null) {
            holder.setGone(R.id.tv_garage, true)
        } else {
            holder.setVisible(R.id.tv_garage, true)
            holder.setText(R.id.tv_garage, item.garage)
        }

        Glide.with(context)
            .load(item.photo_url)
            .transform(
              multitransform
            )
            .placeholder(R.drawable.shape_pic_place_holder)
            .error(R.drawable.shape_pic_place_holder)
            .into(holder.getView<ImageView>(R.id.iv_house_pic))

        val textView = holder.getView<TextView>(R.id.tv_price)
        val statusType = item.statusTypeV2()
        // The first two branches reset flags to 0 to clear a strike-through left by a reused row.
        // Anti-aliasing is then turned back on, because the reset cleared it too.
        if (statusType == listingOnSearchStatusTypeV2.onSaleOrOnRent) {
            textView.setTextColor(Color.parseColor("#28A3B3"))
            textView.paint.flags = 0
            textView.paint.isAntiAlias = true
        } else if (statusType == listingOnSearchStatusTypeV2.soldOrRend) {
            textView.setTextColor(Color.parseColor("#FF5F05"))
            textView.paint.flags = 0
            textView.paint.isAntiAlias = true
        } else {
            // Any other status greys the price and strikes it through, with anti-aliasing kept in
            // the same flag set.
            textView.setTextColor(Color.parseColor("#BBBBBB"))
            textView.paint.flags =
                Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }
    }
}
