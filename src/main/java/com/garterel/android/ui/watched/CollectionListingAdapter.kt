/*
 * Binds each HouseDetail in a watched-listings collection to one card built from
 * item_normal_listing_collection. convert runs once per row and fills the card from top to bottom:
 * menu, status, address, room counts, price and sold state, score chips, brokerage divider, then
 * highlight and tag labels, before HouseCardBinder fills the rest. Because view holders are
 * recycled, almost every view is set visible or gone in both branches, so nothing left over from
 * an earlier row shows through. The caller sets showDotMenu and handles the child clicks
 * registered in init.
 */
package com.garterel.android.ui.watched

import android.graphics.Paint
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.textfield.DaysAgoText
import com.garterel.android.R
import com.garterel.android.base.HouseCardBinder
import com.garterel.android.model.HouseDetail
import com.garterel.android.model.SortScore

class CollectionListingAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_normal_listing_collection) {
    /**
     * When true, rows show the overflow dot menu, except for listings that need re-login. It is
     * read on each bind, so a change reaches only rows bound after it.
     */
    var showDotMenu = false;

    init {
        // Taps on these views go to whatever child click listener the caller sets on this adapter.
        this.addChildClickViewIds(
            R.id.tv_login_required,
            R.id.tv_agreement_required,
            R.id.tv_not_available,
            R.id.rl,
            R.id.iv_dot_menu
        )
    }


    override fun convert(helper: BaseViewHolder, houseDetail: Any) {
        // Items are typed Any, and this cast throws for anything that is not a HouseDetail, so the
        // data list must hold only HouseDetail.
        houseDetail as HouseDetail
        if (showDotMenu && !houseDetail.isNeedReLogin) {
            helper.setVisible(R.id.iv_dot_menu, true)
        } else {
            helper.setGone(R.id.iv_dot_menu, true)
        }

        // The status badge shows only when the status text is non-null and non-empty; otherwise it
        // is removed from layout.
        if (!houseDetail.list_status?.text.isNullOrEmpty()) {
            helper.setVisible(R.id.tv_status, true)
            helper.setText(R.id.tv_status, houseDetail.list_status?.text ?: "")
        } else {
            helper.setGone(R.id.tv_status, true)
        }

        // The municipality and community parts are each optional. For example "12 Main St",
        // "Toronto" and "Annex" give "12 Main St,  Toronto - Annex" (with two spaces after the
        // comma), and with no municipality the result is "12 Main St - Annex".
        val address = (
                if (!houseDetail.municipality_name.isNullOrEmpty()) {
                    houseDetail.address + ",  " + houseDetail.municipality_name
                } else {
                    houseDetail.address
                } + if (!houseDetail.community_name.isNullOrEmpty()) {
            " - " + houseDetail.community_name
        } else {
            ""
        })


        helper.setText(R.id.tv_address, address.let { it })
        helper.setText(R.id.tv_house_type_name, houseDetail.house_type_name)

        // Only null hides the bedroom, washroom and garage views; an empty string still shows its
        // view, with no text.
        if (houseDetail.bedroom_string == null) {
            helper.setGone(R.id.tv_bedroom_string, true)
        } else {
            helper.setVisible(R.id.tv_bedroom_string, true)
            helper.setText(R.id.tv_bedroom_string, houseDetail.bedroom_string)
        }
        if (houseDetail.washroom == null) {
            helper.setGone(R.id.tv_washroom, true)
        } else {
            helper.setVisible(R.id.tv_washroom, true)
            helper.setText(R.id.tv_washroom, houseDetail.washroom)
        }
        if (houseDetail.parking.total == null) {
            helper.setGone(R.id.tv_garage, true)
        } else {
            helper.setVisible(R.id.tv_garage, true)
            helper.setText(R.id.tv_garage, houseDetail.parking.total)
        }

        helper.setVisible(R.id.tv_what_for, true)
        val tv_price = helper.getView<TextView>(R.id.tv_price)
        // The price is shown as is, with a leading space and dollar sign: "500000" becomes "
        // $500000", with no number formatting.
        if (!houseDetail.price.isNullOrEmpty()) {
            helper.setVisible(R.id.ll_sell, true)
            helper.setText(R.id.tv_price, " $" + houseDetail.price)
        } else {
            helper.setGone(R.id.ll_sell, true)
        }
        // The order of these three blocks matters. The live block (also a sold listing without a
        // sold price) sets an 18sp header price. The sold block then shrinks it to 14sp with a
        // strike-through, or else clears the paint flags. The last block must run after that reset
        // to put the strike-through back on listings that are neither live nor sold.
        if (houseDetail.list_status.live == 1 ||
            (houseDetail.list_status.sold == 1 && houseDetail.price_sold.isNullOrEmpty())) {
            tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            tv_price.setTextAppearance(context, R.style.H1Header)
            DaysAgoText.show(houseDetail, helper, R.id.tv_days_ago)
            helper.setText(R.id.tv_watched_days_ago, "")
        }
        if (!houseDetail.price_sold.isNullOrEmpty() && houseDetail.list_status.sold == 1) {
            tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            tv_price.setTextAppearance(context, R.style.Subtitles2)
            helper.setText(R.id.tv_days_ago, "")
            DaysAgoText.show(houseDetail, helper, R.id.tv_watched_days_ago)
            helper.setVisible(R.id.ll_sold, true)
            helper.setText(
                R.id.tv_sold_for_label_watched,
                houseDetail.list_status.soldForDisplayText
            )
            helper.setText(R.id.tv_sold_price, " $" + houseDetail.price_sold)
            tv_price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        } else {
            tv_price.paint.flags = 0
            tv_price.paint.isAntiAlias = true
            helper.setGone(R.id.ll_sold, true)
        }
        if (houseDetail.list_status.live == 0 && houseDetail.list_status.sold == 0) {
            tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            tv_price.setTextAppearance(context, R.style.H1Header)
            DaysAgoText.show(houseDetail, helper, R.id.tv_days_ago)
            helper.setText(R.id.tv_watched_days_ago, "")
            tv_price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }
        // Each score reads as a fraction of ten; a rent score of "7" shows "Rental 7/10".
        if (houseDetail.scores.rent != null) {
            helper.setText(R.id.tv_rental, "Rental " + houseDetail.scores.rent + "/10")
            helper.setVisible(R.id.tv_rental, true)
        } else {
            helper.setGone(R.id.tv_rental, true)
        }
        if (houseDetail.scores.school != null) {
            helper.setText(R.id.tv_school, "School " + houseDetail.scores.school + "/10")
            helper.setVisible(R.id.tv_school, true)
        } else {
            helper.setGone(R.id.tv_school, true)
        }
        if (houseDetail.scores.growth != null) {
            helper.setText(R.id.tv_growth, "Growth " + houseDetail.scores.growth + "/10")
            helper.setVisible(R.id.tv_growth, true)
        } else {
            helper.setGone(R.id.tv_growth, true)
        }

        //sort scores
        val tvSchool: TextView = helper.getView(R.id.tv_school)
        val tvRental: TextView = helper.getView(R.id.tv_rental)
        val tvGrowth: TextView = helper.getView(R.id.tv_growth)
        // The row is emptied so the three score views can be added back in sorted order; addView
        // fails on a view that still has a parent.
        val llAll: LinearLayout = helper.getView(R.id.ll_score)
        (llAll as ViewGroup).removeAllViews()

        // A missing score sorts as 0. Any score that is present must be a plain integer string,
        // because parseInt throws on anything else.
        var schoolScore = 0
        var rentScore = 0
        var growthScore = 0
        if (houseDetail.scores.rent != null) {
            rentScore = Integer.parseInt(houseDetail.scores.rent!!)
        }
        if (houseDetail.scores.school != null) {
            schoolScore = Integer.parseInt(houseDetail.scores.school!!)
        }
        if (houseDetail.scores.growth != null) {
            growthScore = Integer.parseInt(houseDetail.scores.growth!!)
        }
        val scores = listOf(
            SortScore(schoolScore, "school"),
            SortScore(rentScore, "rent"),
            SortScore(growthScore, "growth")
        )
        // The order comes from ScoreComparator. sortedWith is stable, so entries the comparator
        // treats as equal keep the school, rent, growth order of the list above.
        val sortScores = scores.sortedWith(ScoreComparator())

        // All three views are added back, including those set to gone above, so a missing score
        // keeps its slot but stays hidden.
        for (i in sortScores) {
            when (i.scoreType) {
                "rent" -> llAll.addView(tvRental)
                "school" -> llAll.addView(tvSchool)
                "growth" -> llAll.addView(tvGrowth)
            }
        }

        // Only one divider shows: line when there is no brokerage text, and line2 under the
        // brokerage text when there is.
        if (houseDetail.brokerage_text.isNullOrEmpty()) {
            helper.setGone(R.id.tv_bc_brokerage_text, true)
            helper.setGone(R.id.line2, true)
            helper.setVisible(R.id.line, true)
        } else {
            helper.setVisible(R.id.tv_bc_brokerage_text, true)
            helper.setText(R.id.tv_bc_brokerage_text, houseDetail.brokerage_text)
            helper.setVisible(R.id.line2, true)
            helper.setGone(R.id.line, true)
        }

        // The count includes the label that is shown, so a count of 3 adds " +2", and a count of 1
        // or less hides the extra count.
        houseDetail.text.highlight_left?.let {
            helper.setVisible(R.id.ll_left_label, true)
            helper.setText(R.id.tv_label_name, it.name)
            if (it.count <= 1) {
                helper.setGone(R.id.tv_left_count, true)
            } else {
                helper.setVisible(R.id.tv_left_count, true)
                helper.setText(R.id.tv_left_count, " +" + (it.count - 1))
            }
        }
        if (houseDetail.text.highlight_left == null) {
            helper.setGone(R.id.ll_left_label, true)
        }

        if (houseDetail.text.hs_exclusive_tag.isNullOrEmpty()) {
            helper.setGone(R.id.tv_assignment, true)
        } else {
            helper.setText(R.id.tv_assignment, houseDetail.text.hs_exclusive_tag)
            helper.setVisible(R.id.tv_assignment, true)
        }

        if (!houseDetail.text.transaction_via_label.isNullOrEmpty()) {
            helper.setText(R.id.tv_with_hs, houseDetail.text.transaction_via_label)
            helper.setVisible(R.id.tv_with_hs, true)
        } else {
            helper.setGone(R.id.tv_with_hs, true)
        }

        // This runs last, so anything it sets on views already touched above replaces what was set
        // here.
        HouseCardBinder.bind(context, houseDetail, helper)
    }
}
