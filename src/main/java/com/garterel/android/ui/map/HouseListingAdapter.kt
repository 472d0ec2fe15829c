/*
 * Binds each House into a map listing row: price, sold or leased line, open-house times, home
 * facts, photo, access overlays and a grey-out for listings marked not interested. Each convert
 * call runs top to bottom on a holder that may be recycled, so every view it touches is set one
 * way or the other, and later steps can override earlier ones. For example, the private-data block
 * hides the address shown just before it. Access states take priority over the grey-out, which the
 * code skips by returning early. Taps on the registered child views reach the adapter's child
 * click callbacks.
 */
package com.garterel.android.ui.map

import android.content.res.Resources
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.HSApp
import com.garterel.android.R
import com.garterel.android.model.House
import com.garterel.android.model.listingOnSearchStatusTypeV2
import com.garterel.android.ui.notinterested.NotInterestedStore
import com.garterel.android.ui.watched.WatchedHelper
import com.garterel.android.views.HtmlLinkText
import com.bumptech.glide.load.MultiTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class HouseListingAdapter : BaseQuickAdapter<House, BaseViewHolder>(R.layout.item_map_listing) {
    init {
        // Registers these ids so taps on the row body and the four action labels are delivered
        // through the adapter's child click callbacks.
        addChildClickViewIds(R.id.ll, R.id.tv_agreement_required, R.id.tv_login_required, R.id.tv_contact_agent, R.id.tv_not_available)
    }

    override fun convert(helper: BaseViewHolder, item: House) {
        // Converts 6 dp to pixels with the system density, adding 0.5 to round. Density 3 gives
        // 6*3+0.5 = 18.5, which toInt below truncates to 18.
        val density = Resources.getSystem().displayMetrics.density
        val defaultRadius = 6 * density + 0.5f
        val corners = RoundedCornersTransformation.CornerType.ALL
        val baseTransform = CenterCrop()

        // Crops to fill first, then rounds all four corners with no margin. The corners are
        // therefore cut on the cropped bitmap.
        val combined = MultiTransformation(baseTransform,
                RoundedCornersTransformation(defaultRadius.toInt(), 0, corners))
        // A null price hides the label. Otherwise the raw value is shown after a dollar sign with
        // no grouping, so 899000 becomes "$899000".
        if (item.price == null) {
            helper
                    .setGone(R.id.tv_price, true)
        } else {
            helper
                    .setVisible(R.id.tv_price, true)
                    .setText(R.id.tv_price, "$" + item.price)
        }

        // Falls back to an empty string so a missing status text clears whatever a reused row
        // showed.
        helper
                .setText(R.id.tv_list_status, item.list_status?.text ?: "")

        // 添加brokerage_text字段的显示
        if (TextUtils.isEmpty(item.brokerage_text)) {
            helper.setGone(R.id.tv_bc_brokerage_text, true)
        } else {
            helper.setVisible(R.id.tv_bc_brokerage_text, true)
                .setText(R.id.tv_bc_brokerage_text, item.brokerage_text)
        }

        // Chooses among three cases for the sold line. A sold listing with a sold price shows it
        // in red, a DFT listing with a sold price shows it grey and struck through, and anything
        // else hides it. The address is shown in all three cases.
        val tvPriceSold = helper.getView<TextView>(R.id.tv_price_sold)
        if (item.list_status.sold == 1 && !TextUtils.isEmpty(item.price_sold)) {
            // Any status containing "LSD" is labelled "Leased: ", and every other status "Sold: ".
            val tag = if (item.list_status.status.contains("LSD")) "Leased: " else "Sold: "
            helper
                    .setText(R.id.tv_sold_tag, tag)
                    .setText(R.id.tv_price_sold, "$" + item.price_sold)
                    .setVisible(R.id.tv_sold_tag, true)
                    .setVisible(R.id.tv_price_sold, true)
                    .setVisible(R.id.tv_address, true)
                    .setText(R.id.tv_address, "${item.address}, ${item.municipality_name}")
            tvPriceSold.setTextColor(Color.parseColor("#FB1815"))
            // Assigning 0 wipes every paint flag, including a strike-through left by a recycled
            // row, so anti-aliasing has to be switched back on right after.
            tvPriceSold.paint.flags = 0
            tvPriceSold.paint.isAntiAlias = true
        } else if (item.isDFT && !TextUtils.isEmpty(item.price_sold)) {
            val tag = if (item.list_status.status.contains("LSD")) "Leased: " else "Sold: "
            helper
                    .setText(R.id.tv_sold_tag, tag)
                    .setText(R.id.tv_price_sold, "$" + item.price_sold)
                    .setVisible(R.id.tv_sold_tag, true)
                    .setVisible(R.id.tv_price_sold, true)
                    .setVisible(R.id.tv_address, true)
                    .setText(R.id.tv_address, "${item.address}, ${item.municipality_name}")
            tvPriceSold.setTextColor(Color.parseColor("#BBBBBB"))
            // Replaces the whole flag mask at once, so anti-aliasing is included in the same mask.
            tvPriceSold.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        } else {
            helper
                    .setText(R.id.tv_price_sold, "")
                    .setGone(R.id.tv_sold_tag, true)
                    .setGone(R.id.tv_price_sold, true)
                    .setVisible(R.id.tv_address, true)
                    .setText(R.id.tv_address, "${item.address}, ${item.municipality_name}")
            tvPriceSold.setTextColor(Color.parseColor("#FB1815"))
            tvPriceSold.paint.flags = 0
            tvPriceSold.paint.isAntiAlias = true
        }


        // An empty or missing date preview hides the date line.
        val datePreview = item.text?.date_preview ?: ""
        if (!TextUtils.isEmpty(datePreview)) {
            helper
                    .setVisible(R.id.tv_date_times, true)
                    .setText(R.id.tv_date_times, item.text?.date_preview ?: "")
        } else {
            helper
                    .setGone(R.id.tv_date_times, true)
        }

        // No open-house entries hides both the time and its container. One entry shows its text.
        // Two or more show the first entry's text plus the "more" marker.
        if (item.open_house_date.size == 0) {
            helper
                    .setGone(R.id.tv_open_house_time, true)
                    .setGone(R.id.ll_open_house, true)
        } else {
            helper
                    .setVisible(R.id.tv_open_house_time, true)
                    .setVisible(R.id.ll_open_house, true)
            if (item.open_house_date.size > 1) {
                helper
                        .setVisible(R.id.tv_open_house_time_more, true)
                        .setText(R.id.tv_open_house_time, item.open_house_date[0].text)
            } else {
                helper
                        .setGone(R.id.tv_open_house_time_more, true)
                        .setText(R.id.tv_open_house_time, item.open_house_date[0].text)
            }
        }


        // Listings with public at or below -10 get the private-data layout: the two private labels
        // appear and the sold line, address and score row are hidden. The date line is set
        // invisible rather than gone, so it keeps its space.
        if (item.list_status.public <= -10) {
            //agent_available
            helper
                    .setVisible(R.id.tv_data_private1, true)
                    .setVisible(R.id.tv_data_private2, true)
                    .setGone(R.id.tv_sold_tag, true)
                    .setGone(R.id.tv_price_sold, true)
                    .setGone(R.id.tv_address, true)
                    .setVisible(R.id.tv_date_times, false)
                    .apply {
                        // apply returns the holder, so the chain continues after agent_available
                        // decides whether the contact-agent label shows.
                        if (item.list_status.agent_available) {
                            //可以联系经纪人
                            helper.setVisible(R.id.tv_contact_agent, true)
                        } else {
                            helper.setGone(R.id.tv_contact_agent, true)
                        }

                    }
                    .setGone(R.id.ll_score, true)
        } else {
            // Public listings show the score row and hide the private labels and the contact
            // action. The rental, school and growth labels are hidden here in every case.
            helper
                    .setVisible(R.id.ll_score, true)
                    .setGone(R.id.tv_contact_agent, true)
                    .setGone(R.id.tv_data_private1, true)
                    .setGone(R.id.tv_data_private2, true)
                    .setGone(R.id.tv_rental, true)
                    .setGone(R.id.tv_school, true)
                    .setGone(R.id.tv_growth, true)
            val linearShowTagStatus = helper.getView<TextView>(R.id.tv_assignment)
            val llScore = helper.getView<LinearLayout>(R.id.ll_score)

            // ll_score is emptied on each bind and gets tv_assignment back only when the exclusive
            // tag text is non-empty, so a recycled row does not keep a stale tag.
            llScore.removeAllViews()
            if (!TextUtils.isEmpty(item.text.hs_exclusive_tag)) {
                helper
                        .setText(R.id.tv_assignment, item.text.hs_exclusive_tag)
                        .setVisible(R.id.tv_assignment, true)
                llScore.addView(linearShowTagStatus)

            } else {
                helper
                        .setGone(R.id.tv_assignment, true)
            }
        }
        helper
                .setText(R.id.tv_house_type_name, item.house_type_name)

        // Each fact label hides on null and shows its value otherwise. An empty but non-null
        // string still shows.
        if (item.bedroom_string == null) {
            helper
                    .setGone(R.id.tv_bedroom_string, true)
        } else {
            helper
                    .setVisible(R.id.tv_bedroom_string, true)
                    .setText(R.id.tv_bedroom_string, item.bedroom_string)
        }

        if (item.washroom == null) {
            helper
                    .setGone(R.id.tv_washroom, true)
        } else {
            helper
                    .setVisible(R.id.tv_washroom, true)
                    .setText(R.id.tv_washroom, item.washroom)
        }

        // Uses the same rule for the parking total: null hides the garage label.
        if (item.parking.total == null) {
            helper
                    .setGone(R.id.tv_garage, true)
        } else {
            helper
                    .setVisible(R.id.tv_garage, true)
                    .setText(R.id.tv_garage, item.parking.total)
        }

        // 处理 square_footage_overflow 逻辑
        val displayArea = item.house_area?.display_area
        // A missing or blank area hides the value, its overflow label and the whole row. Non-blank
        // text goes to SquareFootageUpdater, which is posted to the row view and so runs on the
        // main thread after this bind returns.
        if (displayArea != null && displayArea.isNotBlank()) {
            val sqFtStr = displayArea.toString()
            helper.itemView.post(SquareFootageUpdater(helper, sqFtStr, item))
        } else {
            // 如果没有面积数据，全部隐藏
            helper.setGone(R.id.tv_square_footage, true)
            helper.setGone(R.id.tv_square_footage_overflow, true)
            helper.setGone(R.id.ll_square_footage_row, true)
        }

        // The same placeholder drawable covers both loading and failed loads. The crop-and-round
        // transform applies to the loaded photo.
        Glide.with(context)
                .load(item.photo_url)
                .transform(combined)
                .placeholder(R.drawable.shape_preview_pic_place_holder)
                .error(R.drawable.shape_preview_pic_place_holder)
                .into(helper.getView<ImageView>(R.id.iv_house_pic))

        val tvPrice = helper.getView<TextView>(R.id.tv_price)
        // Only on-sale or on-rent listings get the plain teal price. Every other status type greys
        // the price and strikes it through, with the same flag reset as the sold line.
        when (item.statusTypeV2()) {
            listingOnSearchStatusTypeV2.onSaleOrOnRent -> {
                tvPrice.setTextColor(Color.parseColor("#28A3B3"))
                tvPrice.paint.flags = 0
                tvPrice.paint.isAntiAlias = true
            }
            else -> {
                tvPrice.setTextColor(Color.parseColor("#BBBBBB"))
                tvPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            }
        }

        // Hidden first so that only the re-login branch below can show it.
        helper.setGone(R.id.tv_trreb_expired_body, true)
        // Access states are checked in priority order: agreement, not available, login required or
        // expired password, then re-login. The first that holds picks the label and shows the
        // masked overlay, and an expired password wins over login required for the label text.
        // When none holds, all labels and the mask are hidden.
        if (item.isAgreementRequired) {
            // 需要同意协议
            helper.setGone(R.id.tv_not_available, true)
                    .setVisible(R.id.tv_agreement_required, true)
                    .setGone(R.id.tv_login_required, true)
                    .setVisible(R.id.masked, true);
        } else if (item.isNotAvailable) {
            helper.setVisible(R.id.tv_not_available, true)
                    .setGone(R.id.tv_agreement_required, true)
                    .setGone(R.id.tv_login_required, true)
                    .setVisible(R.id.masked, true);
        } else if (item.isLoginRequired || item.isPasswordExpired) {
            // 需要登录
            helper.setGone(R.id.tv_not_available, true)
                    .setText(
                            R.id.tv_login_required,
                            if (item.isPasswordExpired) "Password Expired"
                            else "Login Required"
                    )
                    .setGone(R.id.tv_agreement_required, true)
                    .setVisible(R.id.tv_login_required, true)
                    .setVisible(R.id.masked, true);
        } else if (item.isNeedReLogin) {
            // The explanation comes from HSApp.initApp's timeout_explain and falls back to empty
            // when any part is missing. HtmlLinkHelper renders it as HTML into the expiry body
            // view.
            val tvExplain = helper.getView<TextView>(R.id.tv_trreb_expired_body)
            val explain =
                    HSApp.initApp?.timeout_explain?.explain_text ?: ""
            helper
                    .setVisible(R.id.tv_trreb_expired_body, true)
            HtmlLinkText.HtmlLinkHelper.setHtmlWithLinks(
                    context,
                    explain,
                    tvExplain,
            )

            // Reuses the login label, with "Confirm Login" text, for this state.
            helper.setText(R.id.tv_login_required, "Confirm Login")
                    .setGone(R.id.tv_not_available, true)
                    .setGone(R.id.tv_agreement_required, true)
                    .setVisible(R.id.tv_login_required, true)
                    .setVisible(R.id.masked, true);
        } else {
            helper
                    .setGone(R.id.tv_not_available, true)
                    .setGone(R.id.tv_agreement_required, true)
                    .setGone(R.id.tv_login_required, true)
                    .setGone(R.id.masked, true);
        }

        // Sets the tag and price text again without changing visibility. The first two branches
        // repeat the earlier values, and the last writes "Listing: " with the asking price, so a
        // price of 850000 gives "$850000".
        if (item.list_status.sold == 1 && !TextUtils.isEmpty(item.price_sold)) {
            val tag = if (item.list_status.status.contains("LSD")) "Leased: " else "Sold: "
            helper
                    .setText(R.id.tv_sold_tag, tag)
                    .setText(R.id.tv_price_sold, "$" + item.price_sold)
        } else if (item.isDFT && !TextUtils.isEmpty(item.price_sold)) {
            val tag = if (item.list_status.status.contains("LSD")) "Leased: " else "Sold: "
            helper
                    .setText(R.id.tv_sold_tag, tag)
                    .setText(R.id.tv_price_sold, "$" + item.price_sold)
        } else {
            helper
                    .setText(R.id.tv_sold_tag, "Listing: ")
                    .setText(R.id.tv_price_sold, "$" + item.price)
        }

        // 添加 watchedStatus 显示逻辑
        val idListing = item.id_listing
        // An empty listing id never counts as watched. Otherwise the badge follows membership in
        // the shared watched set.
        if (idListing.isNotEmpty() && WatchedHelper.WatchedSetHolder.watchedSet.contains(idListing)) {
            helper.setVisible(R.id.tv_watched_status, true)
        } else {
            helper.setGone(R.id.tv_watched_status, true)
        }

        // Gated rows skip the not-interested styling. Their badges are hidden, and the layer type
        // is reset to NONE, which drops any grey layer paint a recycled row carried.
        if (item.isAgreementRequired || item.isNotAvailable || item.isLoginRequired || item.isPasswordExpired || item.isNeedReLogin) {
            helper.setGone(R.id.tv_not_interested, true)
            helper.setGone(R.id.view_not_interested, true)
            helper.getView<LinearLayout>(R.id.ll).setLayerType(View.LAYER_TYPE_NONE, null)
            return
        }

        //  根据当前房源ID是否为不感兴趣，设置灰色样式
        val shouldGray = NotInterestedStore.NotInterestedChecker.isNotInterested(item.id_listing)

        val saturation: Float
        if (shouldGray) {
            // 如果在不感兴趣列表中，显示"不感兴趣"标识
            helper.setVisible(R.id.tv_not_interested, true)
            helper.setVisible(R.id.view_not_interested, true)
            saturation = 0f // 饱和度为0，表示完全灰色
        } else {
            // 如果不在不感兴趣列表中，隐藏"不感兴趣"标识
            helper.setGone(R.id.tv_not_interested, true)
            helper.setGone(R.id.view_not_interested, true)
            saturation = 1f // 饱和度为1，表示正常彩色
        }

        // 设置 ColorFilter，根据 saturation 调整饱和度
        val view = helper.getView<LinearLayout>(R.id.ll)

        // 创建 Paint，并设置颜色矩阵
        val paint = Paint()
        // setSaturation builds the matrix. The filter sits on the layer paint, so it covers
        // everything drawn inside ll, photo and text included.
        val colorMatrix = ColorMatrix()
        colorMatrix.setSaturation(saturation)
        paint.colorFilter = ColorMatrixColorFilter(colorMatrix)

        // 使用 setLayerType 强制使用硬件加速，确保 ColorFilter 生效
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }
}
