/*
 * Fills a listing card from a HouseDetail, and the adapter-wide listingType decides the price
 * label, the sold-price block, the strike-through styling and the tag. The three score badges are
 * re-added to their row in descending score order, and HouseCardBinder.bind runs after everything
 * else. Rows are recycled, so each branch sets both the shown and the hidden state of its views.
 * It also resets the paint flags and text appearance that an earlier row may have changed.
 */
package com.garterel.android.ui.home

import android.annotation.SuppressLint
import android.graphics.Paint
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.base.HouseCardBinder
import com.garterel.android.model.HouseDetail
import com.garterel.android.model.RecommendListingType
import com.garterel.android.model.SortScore
import com.chad.library.adapter.base.module.LoadMoreModule

class HouseListingAdapter(layoutResId: Int) : BaseQuickAdapter<HouseDetail, BaseViewHolder>(layoutResId), LoadMoreModule {
    /**
     * Compared against RecommendListingType constants on every convert call, so it should be set
     * before rows are bound. Changing it later only affects rows bound after the change.
     */
    var listingType = 0

    @SuppressLint("SetTextI18n")
    override fun convert(holder:  BaseViewHolder, item: HouseDetail) {
        // Empty parts are dropped. For example, address "12 King St", municipality "Toronto" and
        // community "Downtown" give "12 King St,  Toronto - Downtown", with two spaces after the
        // comma.
        holder.setText(R.id.tv_address, item.address + (if (!TextUtils.isEmpty(item.municipality_name)) ",  " + item.municipality_name else "") + if (!TextUtils.isEmpty(item.community_name)) " - " + item.community_name else "")
        holder.setText(R.id.tv_house_type_name, item.house_type_name)
        // Only null hides the view. An empty string still shows an empty, visible label.
        if (item.bedroom_string == null) {
            holder.setGone(R.id.tv_bedroom_string, true)
        } else {
            holder.setVisible(R.id.tv_bedroom_string, true)
            holder.setText(R.id.tv_bedroom_string, item.bedroom_string)
        }
        if (item.washroom == null) {
            holder.setGone(R.id.tv_washroom, true)
        } else {
            holder.setVisible(R.id.tv_washroom, true)
            holder.setText(R.id.tv_washroom, item.washroom)
        }
        // parking itself is dereferenced without a null check. Only its total decides whether the
        // garage count is shown.
        if (item.parking.total == null) {
            holder.setGone(R.id.tv_garage, true)
        } else {
            holder.setVisible(R.id.tv_garage, true)
            holder.setText(R.id.tv_garage, item.parking.total)
        }

        holder.setText(R.id.tv_days_ago, item.text.date_preview)
        // list_status may be null here, and then the status label is hidden.
        if (!TextUtils.isEmpty(item.list_status?.text)) {
            holder.setVisible(R.id.tv_status, true)
            holder.setText(R.id.tv_status, item.list_status?.text ?: "")
        } else {
            holder.setGone(R.id.tv_status, true)
        }
        // For these two types the price slot shows the yearly price change text and the "Listed:"
        // label is hidden. For example, price "899,000" otherwise shows as "Listed:" followed by "
        // $899,000".
        if (listingType == RecommendListingType.soldBelowBought || listingType == RecommendListingType.highReurnsType) {
            holder.setGone(R.id.tv_what_for, true)
            holder.setText(R.id.tv_price, item.price_change_yearly_text)
        } else {
            holder.setVisible(R.id.tv_what_for, true)
            holder.setText(R.id.tv_what_for, "Listed:")
            holder.setText(R.id.tv_price, " $" + item.price)
        }
        val priceText = holder.getView<TextView>(R.id.tv_price)
        // For justSold with a sold price, the sold block shows that price, the list price is
        // struck through and shrunk to 14sp, and the date moves from tv_days_ago into the sold
        // block. Without a sold price the card looks like the default case.
        if (listingType == RecommendListingType.justSold) {
            if (TextUtils.isEmpty(item.price_sold)) {
                holder.setGone(R.id.ll_watched_sold, true)
                // Setting the flags to 0 clears a strike-through left by a recycled sold row. It
                // also clears anti-aliasing, which is turned back on in the next line.
                priceText.paint.flags = 0
                priceText.paint.isAntiAlias = true
                priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                // If this style defines a text size, it replaces the 18sp set just above.
                priceText.setTextAppearance(context, R.style.H1Header)
            } else {
                holder.setVisible(R.id.ll_watched_sold, true)
                // When price_sold is present, list_status is assumed to be non-null.
                holder.setText(R.id.tv_sold_for_label, item.list_status!!.soldForDisplayText)
                holder.setText(R.id.tv_watched_sold_price, " $" + item.price_sold)
                holder.setText(R.id.tv_watched_days_ago, item.text.date_preview)
                holder.setText(R.id.tv_days_ago, "")
                priceText.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                priceText.setTextAppearance(context, R.style.Subtitles2)
            }
        } else {
            holder.setGone(R.id.ll_watched_sold, true)
            priceText.paint.flags = 0
            priceText.paint.isAntiAlias = true
            priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            priceText.setTextAppearance(context, R.style.H1Header)
        }
        // Runs after the justSold block, so it overrides the styling set there. For this type the
        // flags were already cleared in the non-justSold branch, so only the live 0 / sold 0 case
        // adds a strike-through. If live and sold are both 1, the sold check runs second and its
        // styling wins. list_status must be non-null for this type.
        if (listingType == RecommendListingType.watchedCommunityUpdates) {
            if (item.list_status!!.live == 1) {
                priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                priceText.setTextAppearance(context, R.style.H1Header)
                holder.setText(R.id.tv_days_ago, item.text.date_preview)
                holder.setText(R.id.tv_watched_days_ago, "")
            }
            if (item.list_status!!.sold == 1) {
                priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                priceText.setTextAppearance(context, R.style.Subtitles2)
                holder.setText(R.id.tv_days_ago, "")
                holder.setText(R.id.tv_watched_days_ago, item.text.date_preview)
            }
            if (item.list_status!!.live == 0 && item.list_status!!.sold == 0) {
                priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                priceText.setTextAppearance(context, R.style.H1Header)
                holder.setText(R.id.tv_days_ago, item.text.date_preview)
                holder.setText(R.id.tv_watched_days_ago, "")
                priceText.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            }
        }
        // The tag is hidden for these five types. featuredListings shows a bold "Featured" on a
        // cyan background. Any other type shows the highlight text only when it contains a colon.
        if (listingType == RecommendListingType.watchedCommunityUpdates
                || listingType == RecommendListingType.soldBelowBought
                || listingType == RecommendListingType.justSold
                || listingType == RecommendListingType.watchedCommunityNewOrSoldUpdate || listingType == RecommendListingType.highReurnsType) {
            holder.setVisible(R.id.tv_tag, false)
        } else {
            holder.setVisible(R.id.tv_tag, true)
            if (listingType == RecommendListingType.featuredListings) {
                holder.setBackgroundResource(R.id.tv_tag,R.drawable.label_house_cyan_strong_bg)
                val text: Spanned = Html.fromHtml("<strong>Featured</strong>")
                val tv_tag = holder.getView<TextView>(R.id.tv_tag)
                tv_tag.text = text
            } else {
                // The text before the first colon stays plain and the second part is made bold.
                // For example, "Price:Down 5%" becomes "Price:<strong>Down 5%</strong>", and
                // "a:b:c" becomes "a:<strong>b</strong>".
                if(!TextUtils.isEmpty(item.text.highlight )&&item.text.highlight .contains(":")){
                    holder.setBackgroundResource(R.id.tv_tag, R.drawable.label_house_feature_orange_bg)
                    val targetText:List<String>   =item.text.highlight.split(":")
                    val text: Spanned = Html.fromHtml(targetText[0]+":<strong>" +targetText[1] + "</strong>")
                    val tv_tag = holder.getView<TextView>(R.id.tv_tag)
                    tv_tag.text = text
                } else {
                    holder.setVisible(R.id.tv_tag, false)
                }
            }
        }
        // The two dividers swap with the brokerage line: line shows when there is no brokerage
        // text, and line2 shows when there is.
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
        // Scores are strings, so rent "7" is shown as "Rental 7/10".
        if (item.scores.rent != null) {
            holder.setText(R.id.tv_rental, "Rental " + item.scores.rent + "/10")
            holder.setVisible(R.id.tv_rental, true)
        } else {
            holder.setGone(R.id.tv_rental, true)
        }
        if (item.scores.school != null) {
            holder.setText(R.id.tv_school, "School " + item.scores.school + "/10")
            holder.setVisible(R.id.tv_school, true)
        } else {
            holder.setGone(R.id.tv_school, true)
        }
        if (item.scores.growth != null) {
            holder.setText(R.id.tv_growth, "Growth " + item.scores.growth + "/10")
            holder.setVisible(R.id.tv_growth, true)
        } else {
            holder.setGone(R.id.tv_growth, true)
        }

        // removeAllViews detaches these three score views so they can be added back in sorted
        // order. addView rejects a view that still has a parent.
        val tv_school = holder.getView<TextView>(R.id.tv_school)
        val tv_rental = holder.getView<TextView>(R.id.tv_rental)
        val tv_growth = holder.getView<TextView>(R.id.tv_growth)
        val ll_score = holder.getView<LinearLayout>(R.id.ll_score)
        ll_score.removeAllViews()

        // A missing score counts as 0. A non-numeric score string makes parseInt throw a
        // NumberFormatException, which stops binding for this row.
        val schoolInt = if (item.scores.school != null) Integer.parseInt(item.scores.school) else 0
        val rentInt = if (item.scores.rent != null) Integer.parseInt(item.scores.rent) else 0
        val growInt = if (item.scores.growth != null) Integer.parseInt(item.scores.growth) else 0
        val list: MutableList<SortScore> = mutableListOf(
                SortScore(schoolInt, "school"),
                SortScore(rentInt, "rent"),
                SortScore(growInt, "growth"))

        //sort
        list.sortWith(SortScoreComparator<Any>())
        list.forEach {
            when(it.scoreType){
                "school"->ll_score.addView(tv_school)
                "rent"->ll_score.addView(tv_rental)
                "growth"->ll_score.addView(tv_growth)
            }
        }
        //add exclusive tag
        if (!TextUtils.isEmpty(item.text.hs_exclusive_tag)) {
            holder.setText(R.id.tv_assignment, item.text.hs_exclusive_tag)
            holder.setVisible(R.id.tv_assignment, true)
        } else {
            holder.setGone(R.id.tv_assignment, true)
        }
        if (!TextUtils.isEmpty(item.text.transaction_via_label)) {
            holder.setText(R.id.tv_with_hs, item.text.transaction_via_label)
            holder.setVisible(R.id.tv_with_hs, true)
        } else {
            holder.setGone(R.id.tv_with_hs, true)
        }
        // Called last, after every view above has been set for this row.
        HouseCardBinder.bind(context,item,holder)
    }

}
