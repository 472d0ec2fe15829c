package com.garterel.android.base

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.model.HouseDetail

/**
 * What every listing card shares, bound after the adapter's own fields: the photo, and the mask
 * that covers a listing the board's rules keep from this user, with the one action that lifts it
 * (sign the agreement, log in again, or learn that it is not available).
 */
object HouseCardBinder {

    fun bind(context: Context, houseDetail: HouseDetail, holder: BaseViewHolder) {
        holder.getViewOrNull<ImageView>(R.id.iv_house_pic)?.let { loadPhoto(context, houseDetail.photo_url, it) }
        // The order sets precedence when the codes would overlap: agreement, not available,
        // login or expired password, then re-login.
        when {
            houseDetail.isAgreementRequired -> showMask(holder, R.id.tv_agreement_required, null)
            houseDetail.isNotAvailable -> showMask(holder, R.id.tv_not_available, null)
            houseDetail.isLoginRequired || houseDetail.isPasswordExpired ->
                showMask(holder, R.id.tv_login_required, if (houseDetail.isPasswordExpired) "Password Expired" else "Login Required")
            // The click listeners read this text to pick the login reason.
            houseDetail.isNeedReLogin -> showMask(holder, R.id.tv_login_required, "Confirm Login")
            else -> showMask(holder, 0, null)
        }
    }

    /** Shows the mask with the one action view [actionId] (0: no mask); [text] replaces its label. */
    private fun showMask(holder: BaseViewHolder, actionId: Int, text: String?) {
        for (id in intArrayOf(R.id.tv_agreement_required, R.id.tv_not_available, R.id.tv_login_required)) {
            val view = holder.getViewOrNull<TextView>(id) ?: continue
            if (id == actionId) {
                if (text != null) view.text = text
                holder.setVisible(id, true)
            } else {
                holder.setGone(id, true)
            }
        }
        if (holder.getViewOrNull<android.view.View>(R.id.masked) != null) {
            if (actionId != 0) holder.setVisible(R.id.masked, true) else holder.setGone(R.id.masked, true)
        }
    }

    private fun loadPhoto(context: Context, url: String?, target: ImageView) {
        // Glide refuses to load for a destroyed activity, so a card bound late loads nothing.
        if (context is Activity && (context.isDestroyed || context.isFinishing)) return
        val radius = (context.resources.displayMetrics.density * 8).toInt()
        Glide.with(context)
            .load(url)
            .transform(CenterCrop(), RoundedCorners(radius))
            .placeholder(ColorDrawable(Color.parseColor("#EEEEEE")))
            .error(ColorDrawable(Color.parseColor("#EEEEEE")))
            .into(target)
    }
}
