/*
 * Binds one HouseDetail to a watched-listing card row. It fills the status, the address line, the
 * room counts, the price and sold price, the score labels, the brokerage and tag labels, and
 * finally the shared card fields through HouseCardBinder. Three price-styling blocks run in
 * sequence, and a later block overrides what an earlier one set. Because rows are recycled, most
 * optional views are explicitly made visible or gone on each bind, which stops one item's state
 * from leaking into the next.
 */
package com.garterel.android.ui.watched

import android.graphics.Paint
import android.text.TextUtils
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.textfield.DaysAgoText
import com.garterel.android.R
import com.garterel.android.base.HouseCardBinder
import com.garterel.android.model.HouseDetail
import com.garterel.android.model.SortScore

class WatchedHouseAdapter(layoutResId: Int) : BaseQuickAdapter<HouseDetail, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: HouseDetail) {
        val houseItem = item
        // The status label shows only when its text is non-empty; the elvis fallback covers a null
        // list_status.
        if (!TextUtils.isEmpty(houseItem.list_status?.text)) {
            holder.setVisible(R.id.tv_status, true).setText(
                R.id.tv_status,
                houseItem.list_status?.text ?: ""
            )
        } else {
            holder.setGone(R.id.tv_status, true)
        }
        // With address A, municipality M and community C, the line reads "A,  M - C", with two
        // spaces after the comma. An empty municipality gives "A - C", and an empty community
        // drops the dash part.
        val address = if (!TextUtils.isEmpty(houseItem.municipality_name))
            houseItem.address + ",  " + houseItem.municipality_name
        else houseItem.address
        val communityName = if (!TextUtils.isEmpty(houseItem.community_name))
            " - ${houseItem.community_name}" else ""
        holder.setText(R.id.tv_address, "$address$communityName")
            .setText(R.id.tv_house_type_name, houseItem.house_type_name)

        // Only null hides these counts; an empty string still shows an empty visible label.
        if (houseItem.bedroom_string == null) {
            holder.setGone(R.id.tv_bedroom_string, true)
        } else {
            holder.setVisible(R.id.tv_bedroom_string, true)
                .setText(R.id.tv_bedroom_string, houseItem.bedroom_string)
        }

        if (houseItem.washroom == null) {
            holder.setGone(R.id.tv_washroom, true)
        } else {
            holder.setVisible(R.id.tv_washroom, true)
                .setText(R.id.tv_washroom, houseItem.washroom)
        }

        if (houseItem.parking.total == null) {
            holder.setGone(R.id.tv_garage, true)
        } else {
            holder.setVisible(R.id.tv_garage, true)
                .setText(R.id.tv_garage, houseItem.parking.total)
        }

        holder.setVisible(R.id.tv_what_for, true)
        val priceView = holder.getView<TextView>(R.id.tv_price)
        // An empty price hides the whole sell row; otherwise the price is shown with a leading
        // space and dollar sign.
        if (!TextUtils.isEmpty(houseItem.price)) {
            holder.setVisible(R.id.ll_sell, true)
                .setText(R.id.tv_price, " $${houseItem.price}")
        } else {
            holder.setGone(R.id.ll_sell, true)
        }

        // A live listing, or a sold one without a sold price, shows a large price, with days-ago in
        // tv_days_ago and the watched-days text cleared.
        if (houseItem.list_status.live == 1 ||
            (houseItem.list_status.sold == 1 && TextUtils.isEmpty(houseItem.price_sold))) {
            // This first block handles live listings, and sold ones without a sold price: it uses
            // a large header style and puts days-ago in tv_days_ago.
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            priceView.setTextAppearance(context, R.style.H1Header)
            DaysAgoText.show(houseItem, holder, R.id.tv_days_ago)
            holder.setText(R.id.tv_watched_days_ago, "")
        }

        // A sold listing with a sold price gets a smaller, struck-through asking price. Days-ago
        // moves to tv_watched_days_ago and the sold row appears. In that case the block above was
        // skipped, because price_sold is non-empty.
        if (!TextUtils.isEmpty(houseItem.price_sold) && houseItem.list_status.sold == 1) {
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            priceView.setTextAppearance(context, R.style.Subtitles2)
            holder.setText(R.id.tv_days_ago, "")
            DaysAgoText.show(houseItem, holder, R.id.tv_watched_days_ago)
            holder.setVisible(R.id.ll_sold, true)
                .setText(R.id.tv_sold_for_label_watched, houseItem.list_status.soldForDisplayText)
                .setText(R.id.tv_sold_price, " $${houseItem.price_sold}")
            priceView.paint.flags =
                Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        } else {
            // The paint flags are reset because a recycled TextView can still carry the
            // strike-through from a previously bound sold item. Anti-aliasing is turned back on
            // after the flags are cleared.
            priceView.paint.flags = 0
            priceView.paint.isAntiAlias = true
            holder.setGone(R.id.ll_sold, true)
        }

        // A listing that is neither live nor sold falls past the first block and into the else
        // branch above. This block then re-applies the large style and the strike-through that the
        // else branch had just cleared.
        if (houseItem.list_status.live == 0 && houseItem.list_status.sold == 0) {
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            priceView.setTextAppearance(context, R.style.H1Header)
            DaysAgoText.show(houseItem, holder, R.id.tv_days_ago)
            holder.setText(R.id.tv_watched_days_ago, "")
            priceView.paint.flags =
                Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }

        // Each score shows as text such as "Rental 7/10" and is hidden when null.
        if (houseItem.scores.rent != null) {
            holder.setText(R.id.tv_rental, "Rental ${houseItem.scores.rent}/10")
            holder.setVisible(R.id.tv_rental, true)
        } else {
            holder.setGone(R.id.tv_rental, true)
        }

        if (houseItem.scores.school != null) {
            holder.setText(R.id.tv_school, "School ${houseItem.scores.school}/10")
            holder.setVisible(R.id.tv_school, true)
        } else {
            holder.setGone(R.id.tv_school, true)
        }
        if (houseItem.scores.growth != null) {
            holder.setText(R.id.tv_growth, "Growth ${houseItem.scores.growth}/10")
            holder.setVisible(R.id.tv_growth, true)
        } else {
            holder.setGone(R.id.tv_growth, true)
        }
        // These views are fetched before removeAllViews so that the references survive detaching
        // and can be re-added in sorted order.
        val tvSchool = holder.getView<TextView>(R.id.tv_school)
        val tvRental = holder.getView<TextView>(R.id.tv_rental)
        val tvGrowth = holder.getView<TextView>(R.id.tv_growth)
        val llScore = holder.getView<LinearLayout>(R.id.ll_score)
        llScore.removeAllViews()
        // A null score counts as 0 and a fractional one is truncated by toInt. For example, school
        // 6, rent null and growth 8 sort to growth, school, rent.
        val rentScore = houseItem.scores.rent?.toInt() ?: 0
        val schoolScore = houseItem.scores.school?.toInt() ?: 0
        val growthScore = houseItem.scores.growth?.toInt() ?: 0
        // sortedWith is stable, so equal scores keep this school, rent, growth order. Hidden
        // labels are still re-added but stay gone.
        val listData = listOf(SortScore(schoolScore, "school"), SortScore(rentScore, "rent"), SortScore(growthScore,"growth"))
        val sortListData = listData.sortedWith(SortScoreComparator())
        sortListData.forEach {
            when (it.scoreType) {
                "school" -> llScore.addView(tvSchool)
                "rent" -> llScore.addView(tvRental)
                "growth" -> llScore.addView(tvGrowth)
            }
        }


        // Brokerage text also decides which divider appears: line when the text is absent, line2
        // when it is present.
        if (TextUtils.isEmpty(houseItem.brokerage_text)) {
            holder.setGone(R.id.tv_bc_brokerage_text, true)
                .setGone(R.id.line2, true)
                .setVisible(R.id.line, true)
        } else {
            holder.setVisible(R.id.tv_bc_brokerage_text, true)
                .setText(R.id.tv_bc_brokerage_text, houseItem.brokerage_text)
                .setVisible(R.id.line2, true)
                .setGone(R.id.line, true)
        }
        if (TextUtils.isEmpty(houseItem.text.hs_exclusive_tag)) {
            holder.setGone(R.id.tv_assignment, true)
        } else {
            holder.setText(R.id.tv_assignment, houseItem.text.hs_exclusive_tag)
                .setVisible(R.id.tv_assignment, true)
        }
        if (!TextUtils.isEmpty(houseItem.text.transaction_via_label)) {
            holder.setText(R.id.tv_with_hs, houseItem.text.transaction_via_label)
                .setVisible(R.id.tv_with_hs, true)
        } else {
            holder.setGone(R.id.tv_with_hs, true)
        }
        // Shared card fields are bound after this adapter's own fields.
        HouseCardBinder.bind(context, houseItem, holder)
        holder.setVisible(R.id.iv_watched_menu, true)

    }
}
