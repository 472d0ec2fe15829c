/*
 * Binds each HouseDetail to a watched listing card: status, address, room counts, prices, score
 * chips, brokerage text and exclusive tag, then the shared card fields through HouseCardBinder.
 * The price style is set in three steps driven by list_status, and later steps overwrite earlier
 * ones, so their order matters. The score chips are reordered in ll_score by value.
 */
package com.garterel.android.ui.watched

import android.graphics.Paint
import android.text.TextUtils
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.base.HouseCardBinder
import com.garterel.android.model.HouseDetail
import com.garterel.android.model.SortScore

class WatchedListingAdapter(layoutResId: Int) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {
    /**
     * When true, every card bound afterwards hides its watched menu icon.
     */
    var hideWatchedMenu: Boolean = false

    /** Set once the first page has arrived. */
    var dataLoaded: Boolean = false

    override fun convert(helper: BaseViewHolder, `object`: Any) {
        // Each item is cast to HouseDetail, so the data list must hold only HouseDetail objects
        // even though its type is Any.
        val data = `object` as HouseDetail
        if (!TextUtils.isEmpty(data.list_status?.text)) {
            helper.setVisible(R.id.tv_status, true)
            helper.setText(R.id.tv_status, data.list_status?.text ?: "")
        } else {
            helper.setGone(R.id.tv_status, true)
        }
        // Example: address "12 Main St", municipality "Toronto" and community "Annex" give "12
        // Main St,  Toronto - Annex". An empty part is left out together with its separator.
        val v = data.address + (if (!TextUtils.isEmpty(data.municipality_name)) ",  " + data.municipality_name else "") +
                (if (!TextUtils.isEmpty(data.community_name)) " - " + data.community_name else "")
        helper.setText(R.id.tv_address, v)
        helper.setText(R.id.tv_house_type_name, data.house_type_name)

        if (data.bedroom_string == null) {
            helper.setGone(R.id.tv_bedroom_string, true)
        } else {
            helper.setVisible(R.id.tv_bedroom_string, true)
            helper.setText(R.id.tv_bedroom_string, data.bedroom_string)
        }

        if (data.washroom == null) {
            helper.setGone(R.id.tv_washroom, true)
        } else {
            helper.setVisible(R.id.tv_washroom, true)
            helper.setText(R.id.tv_washroom, data.washroom)
        }

        // parking must not be null or !! throws; only a null total hides the garage count.
        if (data.parking!!.total == null) {
            helper.setGone(R.id.tv_garage, true)
        } else {
            helper.setVisible(R.id.tv_garage, true)
            helper.setText(R.id.tv_garage, data.parking.total)
        }

        helper.setVisible(R.id.tv_what_for, true)
        val tvPrice = helper.getView<TextView>(R.id.tv_price)
        if (!TextUtils.isEmpty(data.price)) {
            helper.setVisible(R.id.ll_sell, true)
            helper.setText(R.id.tv_price, " $" + data.price)
        } else {
            helper.setGone(R.id.ll_sell, true)
        }

        // A live or sold listing gets the large header price, and its date goes to tv_days_ago.
        if (data.list_status!!.live == 1 || data.list_status!!.sold == 1) {
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f)
            tvPrice.setTextAppearance(context, R.style.H1Header)
            helper.setText(R.id.tv_days_ago, data.text.date_preview)
            helper.setText(R.id.tv_watched_days_ago, "")
        }

        // A sold listing with a sold price overrides the step above: a smaller struck-through
        // asking price, the date moved to tv_watched_days_ago, and the sold row shown.
        if (!TextUtils.isEmpty(data.price_sold) && data.list_status!!.sold == 1) {
            // 降低已售的价格文字大小
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
            tvPrice.setTextAppearance(context, R.style.Subtitles2)

            helper.setText(R.id.tv_days_ago, "")
            helper.setText(R.id.tv_watched_days_ago, data.text.date_preview)
            helper.setVisible(R.id.ll_sold, true)
            helper.setText(R.id.tv_sold_for_label_watched, data.list_status?.soldForDisplayText)
            helper.setText(R.id.tv_sold_price, " $" + data.price_sold)
            tvPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        } else {
            // The paint flags are reset here because card views are reused, and a strike from an
            // earlier sold card would otherwise remain.
            tvPrice.paint.flags = 0
            tvPrice.paint.setAntiAlias(true)

            helper.setGone(R.id.ll_sold, true)
        }

        // A listing that is neither live nor sold gets the large price, struck through again after
        // the else branch above cleared the strike.
        if (data.list_status!!.live == 0 && data.list_status!!.sold == 0) {
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f)
            tvPrice.setTextAppearance(context, R.style.H1Header)
            helper.setText(R.id.tv_days_ago, data.text.date_preview)
            helper.setText(R.id.tv_watched_days_ago, "")
            tvPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }

        // scores must not be null; each score chip is shown only when its value is present.
        if (data.scores!!.rent != null) {
            helper.setText(R.id.tv_rental, "Rental " + data.scores.rent + "/10")
            helper.setVisible(R.id.tv_rental, true)
        } else {
            helper.setGone(R.id.tv_rental, true)
        }

        if (data.scores!!.school != null) {
            helper.setText(R.id.tv_school, "School " + data.scores.school + "/10")
            helper.setVisible(R.id.tv_school, true)
        } else {
            helper.setGone(R.id.tv_school, true)
        }

        if (data.scores!!.growth != null) {
            helper.setText(R.id.tv_growth, "Growth " + data.scores.growth + "/10")
            helper.setVisible(R.id.tv_growth, true)
        } else {
            helper.setGone(R.id.tv_growth, true)
        }

        // The chips are fetched before removeAllViews so the same views can be added back in
        // ranked order.
        val tvSchool = helper.getView<TextView>(R.id.tv_school)
        val tvRental = helper.getView<TextView>(R.id.tv_rental)
        val tvGrowth = helper.getView<TextView>(R.id.tv_growth)
        val llScore = helper.getView<LinearLayout>(R.id.ll_score)
        // 清空原有视图
        llScore.removeAllViews()

        // 创建分数及其类型的列表
        val scores: MutableList<SortScore> = ArrayList<SortScore>()
        // A missing score ranks as 0. A score that is present must parse as an integer, or toInt
        // throws.
        scores.add(SortScore((if (data.scores!!.school != null) data.scores.school else 0.toString()).toInt(), "school"))
        scores.add(SortScore((if (data.scores.rent != null) data.scores.rent else 0.toString()).toInt(), "rent"))
        scores.add(SortScore((if (data.scores.growth != null) data.scores.growth else 0.toString()).toInt(), "growth"))

        // 根据分数降序对分数列表进行排序
        scores.sortWith(ScoreDescendingComparator())

        // 按排序后的顺序将对应的视图加入布局
        for (sortScore in scores) {
            // The sort is stable, so equal scores keep the order school, rent, growth. For
            // example, school 7, no rent and growth 9 give growth, school, rent.
            when (sortScore.scoreType) {
                "growth" -> llScore.addView(tvGrowth)
                "school" -> llScore.addView(tvSchool)
                "rent" -> llScore.addView(tvRental)
            }
        }

        // Without brokerage text the card shows the divider line; with it, the card shows line2
        // instead.
        if (data.brokerage_text.isNullOrEmpty()) {
            helper.setGone(R.id.tv_bc_brokerage_text, true)
            helper.setGone(R.id.line2, true)
            helper.setVisible(R.id.line, true)
        } else {
            helper.setVisible(R.id.tv_bc_brokerage_text, true)
            helper.setText(R.id.tv_bc_brokerage_text, data.brokerage_text)
            helper.setVisible(R.id.line2, true)
            helper.setGone(R.id.line, true)
        }

        if (data.text.hs_exclusive_tag.isNullOrEmpty()) {
            helper.setGone(R.id.tv_assignment, true)
        } else {
            helper.setText(R.id.tv_assignment, data.text.hs_exclusive_tag)
            helper.setVisible(R.id.tv_assignment, true)
        }

        // The shared card fields are bound after this adapter's own fields.
        HouseCardBinder.bind(context, data, helper)
        if (hideWatchedMenu) {
            helper.setGone(R.id.iv_watched_menu, true)
        } else {
            helper.setVisible(R.id.iv_watched_menu, true)
        }
    }
}
