/*
 * Binds each HouseDetail into a home watched-area card, showing or hiding each field by whether
 * its value is present and styling the price by listing status. Holders are reused, so every
 * optional view is set in both branches; otherwise a card could inherit another item's visibility
 * or strike-through. Clicks on the ids registered in init go to the adapter's child click
 * listener, and ListingItemChildClickListener handles these same five ids.
 */
package com.garterel.android.ui.home

import android.graphics.Paint
import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.base.HouseCardBinder
import com.garterel.android.model.HouseDetail

class WatchedAreaAdapter :
    BaseQuickAdapter<HouseDetail, BaseViewHolder>(R.layout.item_watched_area_home) {

    /**
     * When true, the dot menu shows on every card except those needing re-login.
     */
    var showDotMenu = false

    init {
        // Only views registered here report child clicks to the adapter's
        // OnItemChildClickListener.
        addChildClickViewIds(R.id.tv_login_required, R.id.tv_agreement_required, R.id.tv_not_available, R.id.rl, R.id.iv_dot_menu)
    }

    override fun convert(holder: BaseViewHolder, item: HouseDetail) {
        if (showDotMenu && !item.isNeedReLogin) {
            holder.setVisible(R.id.iv_dot_menu, true)
        } else {
            holder.setGone(R.id.iv_dot_menu, true)
        }

        // The status row shows only for non-empty status text; a null status or null text hides
        // it.
        val status = item.list_status
        if (!TextUtils.isEmpty(status?.text)) {
            holder.setVisible(R.id.tv_status, true)
            holder.setText(R.id.tv_status, status?.text ?: "")
        } else {
            holder.setGone(R.id.tv_status, true)
        }

        // "address,  municipality - community", leaving out the empty parts
        val address = androidx.concurrent.futures.a_2.c(
            if (!TextUtils.isEmpty(item.municipality_name))
                androidx.concurrent.futures.b_2.b(item.address, ",  ", item.municipality_name)
            else item.address,
            if (!TextUtils.isEmpty(item.community_name))
                androidx.constraintlayout.motion.widget.d_2.b(" - ", item.community_name)
            else ""
        )
        holder.setText(R.id.tv_address, address)
        holder.setText(R.id.tv_house_type_name, item.house_type_name)
        // Bedroom, washroom and garage views are hidden only for null values; an empty string
        // still leaves the view visible.
        if (item.bedroom_string == null) holder.setGone(R.id.tv_bedroom_string, true)
        else {
            holder.setVisible(R.id.tv_bedroom_string, true)
            holder.setText(R.id.tv_bedroom_string, item.bedroom_string)
        }
        if (item.washroom == null) holder.setGone(R.id.tv_washroom, true)
        else {
            holder.setVisible(R.id.tv_washroom, true)
            holder.setText(R.id.tv_washroom, item.washroom)
        }
        if (item.parking.total == null) holder.setGone(R.id.tv_garage, true)
        else {
            holder.setVisible(R.id.tv_garage, true)
            holder.setText(R.id.tv_garage, item.parking.total)
        }
        holder.setVisible(R.id.tv_what_for, true)
        val priceTextView = holder.getView<TextView>(R.id.tv_price)
        // The price row is hidden when price is empty; otherwise the price reads with a leading
        // space, for example price 650000 displays " $650000".
        if (!TextUtils.isEmpty(item.price)) {
            holder.setVisible(R.id.ll_sell, true)
            holder.setText(R.id.tv_price, " $${item.price}")
        } else {
            holder.setGone(R.id.ll_sell, true)
        }

        // Price styling runs in order, and later blocks override earlier ones. A live listing gets
        // the 18sp H1Header price, with its days-ago in tv_days_ago; unit 2 in setTextSize is sp.
        if (item.list_status.live == 1) {
            priceTextView.setTextSize(2, 18f)
            priceTextView.setTextAppearance(context, R.style.H1Header)
            com.google.android.material.textfield.DaysAgoText.show(item, holder, R.id.tv_days_ago)
            holder.setText(R.id.tv_watched_days_ago, "")
        }

        // A sold listing with a sold price overrides the live styling. For live 1, sold 1 and
        // price_sold 700000, the price drops to 14sp Subtitles2, the days-ago moves to
        // tv_watched_days_ago, the sold row shows " $700000" and the list price is struck through.
        if (!TextUtils.isEmpty(item.price_sold) && item.list_status.sold == 1) {
            priceTextView.setTextSize(2, 14f)
            priceTextView.setTextAppearance(context, R.style.Subtitles2)
            holder.setText(R.id.tv_days_ago, "")
            com.google.android.material.textfield.DaysAgoText.show(item, holder, R.id.tv_watched_days_ago)
            holder.setVisible(R.id.ll_sold, true)
            holder.setText(R.id.tv_sold_for_label_watched, item.list_status.soldForDisplayText)
            holder.setText(R.id.tv_sold_price, " $${item.price_sold}")
            // strike through the list price
            priceTextView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        } else {
            // Paint flags are reset here because a reused holder may still carry a strike-through
            // from a sold item.
            priceTextView.paint.flags = 0
            priceTextView.paint.isAntiAlias = true
            holder.setGone(R.id.ll_sold, true)
            // A sold listing without a sold price is styled like a live listing.
            if (item.list_status.live != 1 && item.list_status.sold == 1) {
                priceTextView.setTextSize(2, 18f)
                priceTextView.setTextAppearance(context, R.style.H1Header)
                com.google.android.material.textfield.DaysAgoText.show(item, holder, R.id.tv_days_ago)
                holder.setText(R.id.tv_watched_days_ago, "")
            }
        }

        // A listing that is neither live nor sold gets the large price with a strike-through. This
        // block comes after the reset above, so its strike-through is kept.
        if (item.list_status.live == 0 && item.list_status.sold == 0) {
            priceTextView.setTextSize(2, 18f)
            priceTextView.setTextAppearance(context, R.style.H1Header)
            com.google.android.material.textfield.DaysAgoText.show(item, holder, R.id.tv_days_ago)
            holder.setText(R.id.tv_watched_days_ago, "")
            priceTextView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }

        // Exactly one of line and line2 is visible, depending on whether brokerage text exists.
        if (TextUtils.isEmpty(item.brokerage_text)) {
            holder.setGone(R.id.tv_bc_brokerage_text, true)
            holder.setGone(R.id.line2, true)
            holder.setVisible(R.id.line, true)
        } else {
            holder.setVisible(R.id.tv_bc_brokerage_text, true)
            holder.setText(R.id.tv_bc_brokerage_text, item.brokerage_text)
            holder.setVisible(R.id.line2, true)
            holder.setGone(R.id.line, true)
        }

        val leftLabel = item.text.highlight_left
        if (leftLabel != null) {
            holder.setVisible(R.id.ll_left_label, true)
            holder.setText(R.id.tv_label_name, leftLabel.name)
            // The count shows how many labels there are beyond the named one: count 3 displays "
            // +2", and a count of 0 or 1 hides it.
            if (leftLabel.count <= 1) holder.setGone(R.id.tv_left_count, true)
            else {
                holder.setVisible(R.id.tv_left_count, true)
                holder.setText(R.id.tv_left_count, " +${leftLabel.count - 1}")
            }
        }
        // The label row is hidden here for null, because the block above only ever makes it
        // visible.
        if (item.text.highlight_left == null) {
            holder.setGone(R.id.ll_left_label, true)
        }

        if (TextUtils.isEmpty(item.text.hs_exclusive_tag)) {
            holder.setGone(R.id.tv_assignment, true)
        } else {
            holder.setText(R.id.tv_assignment, item.text.hs_exclusive_tag)
            holder.setVisible(R.id.tv_assignment, true)
        }

        if (!TextUtils.isEmpty(item.text.transaction_via_label)) {
            holder.setText(R.id.tv_with_hs, item.text.transaction_via_label)
            holder.setVisible(R.id.tv_with_hs, true)
        } else {
            holder.setGone(R.id.tv_with_hs, true)
        }

        // Runs last, after every view above has been set.
        HouseCardBinder.bind(context, item, holder)
    }
}
