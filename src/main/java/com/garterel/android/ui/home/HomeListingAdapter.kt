/*
 * Binds one house listing card per row. The same row layout serves several recommendation lists,
 * and listType picks the list at construction. convert sizes the card, fills address and room
 * counts, and then restyles the price, sold-price row, tag and dates by list type and listing
 * status. Rows are recycled, so every visibility, text and paint flag is set on both branches of
 * each check. Shared card binding from HouseCardBinder runs last.
 */
package com.garterel.android.ui.home

import android.graphics.Paint
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.base.HouseCardBinder
import com.garterel.android.model.HouseDetail
import com.garterel.android.model.RecommendListingType
import com.garterel.android.utils.FilterUtils
import me.jessyan.autosize.utils.AutoSizeUtils

class HomeListingAdapter(private val listType: Int) : BaseQuickAdapter<HouseDetail, BaseViewHolder>(R.layout.item_home_listing) {

    init {
        // Taps on these views reach the adapter's item-child click listener, keyed by view id.
        addChildClickViewIds(R.id.tv_login_required, R.id.tv_agreement_required, R.id.tv_not_available, R.id.rl)
    }

    override fun convert(helper: BaseViewHolder, data: HouseDetail) {
        val rl = helper.getView<RelativeLayout>(R.id.rl)
        // On phones the card is 0.8767442 of the screen width, so a 1080 px screen gives 946 px,
        // with a 16 dp left margin. On tablets the layout's own width is kept.
        if (!FilterUtils.isTablet(context)) {
            val mScreenWidth = context.resources.displayMetrics.widthPixels
            val leftMargin = AutoSizeUtils.dp2px(context, 16f)
            val lp = RelativeLayout.LayoutParams(
                (mScreenWidth * 0.8767442f).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.leftMargin = leftMargin
            rl.layoutParams = lp
        }
        // The height is fixed at 230 dp for every row, and the params are reassigned only when the
        // current height differs.
        val height = AutoSizeUtils.dp2px(context, 230f)
        val lp = rl.layoutParams
        if (lp.height !== height) {
            lp.height = height
            rl.layoutParams = lp
        }


        // The picture gets the same width as the card but no left margin, so it lines up with the
        // card's edge.
        val ivHousePicture = helper.getView<View>(R.id.iv_house_pic)
        if (!FilterUtils.isTablet(context)) {
            val mScreenWidth = context.resources.displayMetrics.widthPixels
            val leftMargin = AutoSizeUtils.dp2px(context, 0f)
            val lp = RelativeLayout.LayoutParams(
                (mScreenWidth * 0.8767442f).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.leftMargin = leftMargin
            ivHousePicture.layoutParams = lp
        }
        val height2 = AutoSizeUtils.dp2px(context, 230f)
        val lp2 = ivHousePicture.layoutParams
        if (lp2.height !== height2) {
            lp2.height = height2
            ivHousePicture.layoutParams = lp2
        }
       // For example, address "12 Main St", municipality "Springfield" and community "Oak Park"
       // give "12 Main St,  Springfield - Oak Park", with two spaces after the comma.
       var address = if(!TextUtils.isEmpty(data.municipality_name))"${data.address}"+",  "+"${data.municipality_name}" else data.address
       if(!TextUtils.isEmpty(data.community_name)){
           address += " - ${data.community_name}"
       }
        helper.setText(R.id.tv_address, address)

        helper.setText(R.id.tv_house_type_name, data.house_type_name)
        // A null count hides its view, and an empty string still shows an empty view.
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
        // parking itself is dereferenced without a check, so it must not be null here.
        if (data.parking.total == null) {
            helper.setGone(R.id.tv_garage, true)
        } else {
            helper.setVisible(R.id.tv_garage, true)

            helper.setText(R.id.tv_garage, data.parking.total)
        }
        helper.setText(R.id.tv_days_ago, data.text.date_preview)
        val listStatus = data.list_status
        if (!TextUtils.isEmpty(listStatus?.text)) {
            helper.setVisible(R.id.tv_status, true)
            helper.setText(R.id.tv_status, data.list_status?.text ?: "")
        } else {
            helper.setGone(R.id.tv_status, true)
        }
        // These two lists show the yearly price-change text in the price field and hide the
        // "Listed:" label. The other lists show "Listed:" and a price, so a price of "899,000"
        // becomes " $899,000".
        if(listType == RecommendListingType.soldBelowBought  || listType == RecommendListingType.highReurnsType){
            helper.setGone(R.id.tv_what_for,true)
            helper.setText(R.id.tv_price ,data.price_change_yearly_text)
        }else{
            helper.setVisible(R.id.tv_what_for , true)
            helper.setText(R.id.tv_what_for,"Listed:")
            helper.setText(R.id.tv_price,
                " $${data.price}")
        }
        val tvPrice = helper.getView<TextView>(R.id.tv_price)
        // For justSold listings that have a sold price, the asking price is struck through and
        // shrunk to 14 sp, and the date moves into the sold row. Every other case resets the paint
        // flags to plain anti-aliased text, which clears a strike-through left on a recycled view.
        when(listType){
            RecommendListingType.justSold ->{
                if(TextUtils.isEmpty(data.price_sold)){
                    helper.setGone(R.id.ll_watched_sold , true)
                    tvPrice.paint.flags = 0
                    tvPrice.paint.isAntiAlias = true
                    tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f)
                    tvPrice.setTextAppearance(context,R.style.H1Header)
                }else{
                    helper.setVisible(R.id.ll_watched_sold , true)
                    // list_status must be non-null whenever price_sold is set, or the !! throws.
                    helper.setText(R.id.tv_sold_for_label,data.list_status!!.soldForDisplayText)
                    helper.setText(R.id.tv_watched_sold_price,
                        " $${data.price_sold}")
                    tvPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

                    helper.setText(R.id.tv_watched_days_ago , data.text.date_preview)
                    helper.setText(R.id.tv_days_ago,"")
                    tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
                    tvPrice.setTextAppearance(context,R.style.Subtitles2)
                }
            }
            else ->{
                helper.setGone(R.id.ll_watched_sold , true)
                tvPrice.paint.flags = 0
                tvPrice.paint.isAntiAlias = true
                tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f)
                tvPrice.setTextAppearance(context,R.style.H1Header)
            }
        }

        // This block runs after the when above, which took its else branch for this type, so the
        // price starts unstruck. live == 1 keeps the large price. sold == 1 shrinks the price and
        // moves the date to the sold row. If both are 1, the sold block runs last and its styling
        // wins. If both are 0, the large price is struck through. list_status must not be null.
        if(listType == RecommendListingType.watchedCommunityUpdates){
            if(data.list_status!!.live == 1){
                tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f)
                tvPrice.setTextAppearance(context,R.style.H1Header)
                helper.setText(R.id.tv_days_ago , data.text.date_preview)
                helper.setText(R.id.tv_watched_days_ago , "")
            }
            if(data.list_status!!.sold == 1){
                tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
                tvPrice.setTextAppearance(context,R.style.Subtitles2)
                helper.setText(R.id.tv_days_ago , "")
                helper.setText(R.id.tv_watched_days_ago , data.text.date_preview)
            }
            if(data.list_status!!.live == 0 && data.list_status!!.sold == 0){
                tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f)
                tvPrice.setTextAppearance(context,R.style.H1Header)
                helper.setText(R.id.tv_days_ago ,data.text.date_preview)
                helper.setText(R.id.tv_watched_days_ago , "")
                tvPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            }
        }
        // The tag is hidden for these six list types. Featured listings get a fixed bold
        // "Featured" label on a cyan background, and the rest use the highlight text.
        if(listType == RecommendListingType.watchedCommunityUpdates ||
            listType == RecommendListingType.soldBelowBought  ||
            listType == RecommendListingType.justSold  ||
            listType == RecommendListingType.watchedCommunityNewOrSoldUpdate  ||
            listType == RecommendListingType.highReurnsType      ||
            listType== RecommendListingType.newlyListed){
            helper.setVisible(R.id.tv_tag,false)
        }else{
            helper.setVisible(R.id.tv_tag,true)
            if(listType == RecommendListingType.featuredListings){
                helper.setBackgroundResource(R.id.tv_tag,R.drawable.label_house_cyan_strong_bg)
                helper.getView<TextView>(R.id.tv_tag).setText(Html.fromHtml("<strong>Featured</strong>"))
            }else{
                // Only the first two pieces are used: "Sold:3 days" shows "Sold:" plus a bold "3
                // days". Text after a second colon is dropped. Without a colon the tag is
                // hidden.
                if(!TextUtils.isEmpty(data.text.highlight) && data.text.highlight!!.contains(":")){
                    helper.setBackgroundResource(R.id.tv_tag,R.drawable.label_house_feature_orange_bg)
                    val splitText = data.text.highlight!!.split(":")
                    helper.getView<TextView>(R.id.tv_tag).setText(Html.fromHtml("${splitText[0]}:"+"<strong>"+splitText[1]+"</strong>"))
                }else{
                    helper.setVisible(R.id.tv_tag,false)
                }
            }
        }

        // Brokerage text decides which divider shows: line2 when the text is present, line when it
        // is absent.
        if (TextUtils.isEmpty(data.brokerage_text)) {
            helper.setGone(R.id.tv_bc_brokerage_text, true)
            helper.setGone(R.id.line2, true)
            helper.setVisible(R.id.line, true)
        } else {
            helper.setVisible(R.id.tv_bc_brokerage_text, true)
            helper.setText(R.id.tv_bc_brokerage_text, data.brokerage_text)
            helper.setVisible(R.id.line2, true)
            helper.setGone(R.id.line, true)

        }
        // The assignment tag and the transaction-via label each show only when their text is
        // non-empty.
        if (TextUtils.isEmpty(data.text.hs_exclusive_tag)) {
            helper.setGone(R.id.tv_assignment, true)
        } else {

            helper.setText(R.id.tv_assignment, data.text.hs_exclusive_tag)
            helper.setVisible(R.id.tv_assignment, true)
        }
        if (!TextUtils.isEmpty(data.text.transaction_via_label)) {
            helper.setText(R.id.tv_with_hs, data.text.transaction_via_label)
            helper.setVisible(R.id.tv_with_hs, true)
        } else {
            helper.setGone(R.id.tv_with_hs, true)
        }
        // Runs after all fields above are set.
        HouseCardBinder.bind(context, data, helper)
    }
}
