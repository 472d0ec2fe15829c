/*
 * Binds one house-listing row per item, casting the item to HouseDetail and setting text and
 * visibility on views of the row layout. convert fills status, address and room counts, styles the
 * price from the list_status live and sold flags, then sets up the note panel, the score chips
 * ordered by value, the brokerage line and the exclusive tag, and ends with HouseCardBinder. The
 * flags pinNoteEnabled and menuHidden are read on every bind, so a change shows only on rows bound
 * after it. Because rows are recycled, most fields set both their shown and hidden state.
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

/**
 * Items are typed Any, but convert casts each one to HouseDetail, so any other item type throws
 * ClassCastException.
 */
class WatchNotesAdapter(layoutResId: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {

    /**
     * When false, the "pin a note" prompt is hidden on every row. The check runs after the note
     * branches, so it overrides them. It defaults to false.
     */
    var pinNoteEnabled: Boolean = false
    /**
     * When true, the row's menu icon is hidden; when false, it is shown again.
     */
    var menuHidden: Boolean = false

    override fun convert(helper: BaseViewHolder, item: Any) {
        val houseDetail = item as HouseDetail
        // A null list_status or null text yields an empty string, so the status view is hidden
        // rather than showing blank text.
        if (!TextUtils.isEmpty(houseDetail.list_status?.text)) {
            helper.setVisible(R.id.tv_status,true)
            helper.setText(R.id.tv_status, houseDetail.list_status?.text ?: "")
        } else helper.setGone(R.id.tv_status,true)

        // For example, address "12 Main St", municipality "Toronto" and community "Annex" give "12
        // Main St,  Toronto - Annex", with two spaces after the comma.
        var address = if (!TextUtils.isEmpty(houseDetail.municipality_name)) {
            houseDetail.address + ",  " + houseDetail.municipality_name
        } else {
            houseDetail.address
        }
        address += if (!TextUtils.isEmpty(houseDetail.community_name)) " - " + houseDetail.community_name else ""
        helper.setText(R.id.tv_address, address)
        helper.setText(R.id.tv_house_type_name, houseDetail.house_type_name)
        // Only null hides the view. An empty string still shows an empty label. The same rule
        // holds for washroom and parking below.
        if (houseDetail.bedroom_string == null) helper.setGone(R.id.tv_bedroom_string,true)
        else {
            helper.setVisible(R.id.tv_bedroom_string,true)
            helper.setText(R.id.tv_bedroom_string, houseDetail.bedroom_string)
        }

        if (houseDetail.washroom == null) helper.setGone(R.id.tv_washroom,true)
        else {
            helper.setVisible(R.id.tv_washroom,true)
            helper.setText(R.id.tv_washroom, houseDetail.washroom)
        }

        if (houseDetail.parking.total == null) helper.setGone(R.id.tv_garage,true)
        else {
            helper.setVisible(R.id.tv_garage,true)
            helper.setText(R.id.tv_garage, houseDetail.parking.total)
        }

        // what for
        helper.setVisible(R.id.tv_what_for, true)

        // This one view is restyled by up to three of the status blocks below. They run in order,
        // and a later block overwrites the size, style and paint flags set by an earlier one.
        val originalPrice: TextView = helper.getView(R.id.tv_price)
        // For example, price "899,000" shows as " $899,000". An empty price hides the whole sell
        // group.
        if (!TextUtils.isEmpty(houseDetail.price)) {
            helper.setVisible(R.id.ll_sell,true)
            helper.setText(R.id.tv_price, " $" + houseDetail.price)
        } else {
            helper.setGone(R.id.ll_sell,true)
        }

        /*
        * 在线 显示价格
        * */
        if (houseDetail.list_status.live == 1) {
            // For a live item the price uses the large style, and the days-ago text goes to
            // tv_days_ago. The sold test below still runs afterward.
            originalPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            originalPrice.setTextAppearance(context, R.style.H1Header)
            DaysAgoText.show(houseDetail, helper, R.id.tv_days_ago)
            helper.setText(R.id.tv_watched_days_ago, "")

        }
        /*
        * 已售 且有成交价
        * line上面  显示 原价格
        * 灰色框   显示 已售状态文案   已售价格
        * */
        if (!TextUtils.isEmpty(houseDetail.price_sold) && houseDetail.list_status.sold == 1) {

            // A sold item with a sold price gets a smaller original price and a struck-through
            // line. The days-ago text moves to tv_watched_days_ago, and tv_days_ago is cleared.
            originalPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            originalPrice.setTextAppearance(context, R.style.Subtitles2)
            helper.setText(R.id.tv_days_ago, "")
            DaysAgoText.show(houseDetail, helper, R.id.tv_watched_days_ago)

            helper.setVisible(R.id.ll_sold,true)

            helper.setText(
                R.id.tv_sold_for_label_watched,
                houseDetail.list_status.soldForDisplayText
            )
            helper.setText(R.id.tv_sold_price, " $" + houseDetail.price_sold)

            // Assigning flags replaces every paint flag, so anti-aliasing has to be set again
            // together with the strike-through.
            originalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }else{
            // This runs for any item that is not sold with a sold price, including sold == 1 with
            // an empty price_sold. It clears a strike-through left on a recycled row, restoring
            // anti-aliasing after zeroing the flags.
            originalPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            originalPrice.setTextAppearance(context, R.style.H1Header)
            DaysAgoText.show(houseDetail, helper, R.id.tv_days_ago)
            helper.setText(R.id.tv_watched_days_ago, "")
            originalPrice.paint.flags = 0
            originalPrice.paint.isAntiAlias = true
            helper.setGone(R.id.ll_sold,true)
        }

        /*
        * 非在线 也非已售
        * 原价格 加删除线
        * 灰色框 不显示
        * */
        if (houseDetail.list_status.live == 0 && houseDetail.list_status.sold == 0) {

            // This runs after the branch above. For live == 0 and sold == 0, the flags just
            // cleared there are set again, so the price ends up struck through with no sold box.
            originalPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            originalPrice.setTextAppearance(context, R.style.H1Header)
            DaysAgoText.show(houseDetail, helper, R.id.tv_days_ago)
            helper.setText(R.id.tv_watched_days_ago, "")

            originalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }

        // The note panel has three views: the saved note, the "pin a note" prompt and the editor.
        // Both tv_note and et_note get the text, so opening the editor starts from the saved note.
        if (!TextUtils.isEmpty(houseDetail.note)) {
            helper.setGone(R.id.ll_edit_pin,true)
            helper.setGone(R.id.ll_pin_a_note,true)
            helper.setVisible(R.id.ll_pin_show,true)
            helper.setText(R.id.tv_note, houseDetail.note)
            helper.setText(R.id.et_note, houseDetail.note)
        } else {
            helper.setGone(R.id.ll_edit_pin,true)
            helper.setVisible(R.id.ll_pin_a_note,true)
            helper.setGone(R.id.ll_pin_show,true)

            helper.setText(R.id.et_note, "")
            helper.setText(R.id.tv_note, "")
        }

        // isEdit is checked after the note branch, so an item in edit mode shows only the editor,
        // whether or not it has a note.
        if (houseDetail.isEdit) {
            helper.setGone(R.id.ll_pin_a_note,true)
            helper.setGone(R.id.ll_pin_show,true)
            helper.setVisible(R.id.ll_edit_pin,true)
        }

        if (!pinNoteEnabled) {
            helper.setGone(R.id.ll_pin_a_note,true)
        }

        /** ---------------------------------------------  house list score
         * 排序
         *
         * */
        if (houseDetail.scores.rent != null) {
            // For example, rent "7" shows as "Rental 7/10".
            helper.setText(R.id.tv_rental, "Rental " + houseDetail.scores.rent + "/10")
            helper.setVisible(R.id.tv_rental,true)
        } else helper.setGone(R.id.tv_rental,true)
        if (houseDetail.scores.school != null) {
            helper.setText(R.id.tv_school, "School " + houseDetail.scores.school + "/10")
            helper.setVisible(R.id.tv_school,true)
        } else helper.setGone(R.id.tv_school,true)
        if (houseDetail.scores.growth != null) {
            helper.setText(R.id.tv_growth, "Growth " + houseDetail.scores.growth + "/10")
            helper.setVisible(R.id.tv_growth,true)
        } else helper.setGone(R.id.tv_growth,true)

        // 标签显示顺序
        val tvSchool: TextView = helper.getView(R.id.tv_school)
        val tvRental: TextView = helper.getView(R.id.tv_rental)
        val tvGrowth: TextView = helper.getView(R.id.tv_growth)
        val llScore: LinearLayout = helper.getView(R.id.ll_score)
        // The three score views are fetched above before being detached. They are then re-added in
        // sorted order. A hidden score's view is re-added too but stays gone.
        llScore.removeAllViews()
        // A missing score counts as 0 for ordering. A value that is not an integer, such as "7.5",
        // makes parseInt throw NumberFormatException.
        val rent: Int = if (houseDetail.scores.rent != null) Integer.parseInt(houseDetail.scores.rent) else 0
        val school: Int = if (houseDetail.scores.school != null) Integer.parseInt(houseDetail.scores.school) else 0
        val growth: Int = if (houseDetail.scores.growth != null) Integer.parseInt(houseDetail.scores.growth) else 0
        // sortedWith is stable, so scores that SortScoreDescComparator treats as equal keep this
        // school, rent, growth order.
        val list: List<SortScore> = listOf(
            SortScore(school, "school"),
            SortScore(rent, "rent"),
            SortScore(growth, "growth")
        )
        val newList: List<SortScore> = list.sortedWith(SortScoreDescComparator())
        for (item in newList) {
            // These keys must match the scoreType strings built just above. A type with no match
            // would leave its view out of ll_score.
            when (item.scoreType) {
                "school" -> llScore.addView(tvSchool)
                "rent" -> llScore.addView(tvRental)
                "growth" -> llScore.addView(tvGrowth)
            }
        }
        /** ---------------------------------------------  house list score */

        /** ---------------------------------------------  house list brokerage text
         * 没有brokerage text时显示line，否则显示line2
         * */
        if (TextUtils.isEmpty(houseDetail.brokerage_text)) {
            // With no brokerage text, the divider "line" is shown. With text, line2 is shown
            // instead, and the text goes above it.
            helper.setGone(R.id.tv_bc_brokerage_text,true)
            helper.setGone(R.id.line2,true)
            helper.setVisible(R.id.line,true)
        } else {
            helper.setVisible(R.id.tv_bc_brokerage_text,true)
            helper.setText(R.id.tv_bc_brokerage_text, houseDetail.brokerage_text)
            helper.setVisible(R.id.line2,true)
            helper.setGone(R.id.line,true)
        }
        /** ---------------------------------------------  house list brokerage text */

        /** ---------------------------------------------- assignment */
        if (TextUtils.isEmpty(houseDetail.text.hs_exclusive_tag)) {
            // The tag view is hidden when hs_exclusive_tag is empty or null.
            helper.setGone(R.id.tv_assignment,true)
        } else {
            helper.setText(R.id.tv_assignment, houseDetail.text.hs_exclusive_tag)
            helper.setVisible(R.id.tv_assignment,true)
        }
        /** ---------------------------------------------- assignment */


        HouseCardBinder.bind(context,houseDetail,helper)

        if (menuHidden) helper.setGone(R.id.iv_watched_menu,true)
        else helper.setVisible(R.id.iv_watched_menu,true)
    }
}
