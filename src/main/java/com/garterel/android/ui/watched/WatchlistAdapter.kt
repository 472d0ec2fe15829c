/*
 * Fills the watchlist rows of two item types, choosing the branch by itemType in convert. Each
 * branch casts the item to MultipleWatchItem, sets the text and visibility views from its fields,
 * and then sets the picture. When is_load_photo is false, it first calls loadPhoto with an empty
 * url and then asks the API for the watchlist photo by id. The callback gets the item, this
 * adapter, the transformation and the holder. When the flag is true, photo_url is loaded directly.
 * Every image load goes through loadPhoto, which checks the activity's state and catches failures.
 */
package com.garterel.android.ui.watched

import com.bumptech.glide.load.MultiTransformation
import android.app.Activity
import android.content.res.Resources
import android.graphics.Bitmap
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.model.MultipleWatchItem
import com.garterel.android.network.NetClient
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Binds MultipleWatchItem rows of two item types. Any itemType other than 0 or 1 leaves the holder
 * unchanged.
 */
class WatchlistAdapter(layoutResId: Int) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>() {

    /**
     * Holders are reused, so each branch sets both states of a view (visible or gone, one text or
     * another) so that values from an earlier row do not stay on screen.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        val watchedArea = item as MultiItemEntity

        when (watchedArea.itemType) {
            0 -> {
                // The cast throws ClassCastException if an item of type 0 is not a
                // MultipleWatchItem.
                val it = item as MultipleWatchItem
                // The corner radius is 8dp in pixels, rounded to the nearest whole number: at
                // density 3, 8 × 3 + 0.5 = 24.5, which gives 24. System display metrics are used,
                // not the adapter context's.
                val transformation = MultiTransformation<Bitmap>(
                    com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                    RoundedCornersTransformation(
                        (8 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                        0, RoundedCornersTransformation.CornerType.ALL
                    )
                )

                // An item that is neither public nor private leaves tv_privacy and iv_privacy as
                // an earlier binding of this holder set them.
                if (it.isPublic()) {
                    holder.setText(R.id.tv_privacy, "Shareable")
                    holder.setImageResource(R.id.iv_privacy, R.drawable.ic_watched_public)
                } else if (it.isPrivate()) {
                    holder.setText(R.id.tv_privacy, "Private")
                    holder.setImageResource(R.id.iv_privacy, R.drawable.ic_watched_private)
                }

                // The default list always shows the fixed name "Default" and has no menu button.
                if (it.is_default == 1) {
                    holder.setText(R.id.tv_watched_name, "Default")
                    holder.setGone(R.id.iv_watchlist_menu, true)
                } else {
                    holder.setText(R.id.tv_watched_name, it.name ?: "")
                    holder.setVisible(R.id.iv_watchlist_menu, true)
                }

                // Only a count of exactly 1 is singular, so 0 reads "0 Properties".
                if (it.watched_count == 1) {
                    holder.setText(R.id.tv_watched_count, "${it.watched_count} Property")
                } else {
                    holder.setText(R.id.tv_watched_count, "${it.watched_count} Properties")
                }

                // 加载图片
                if (!it.is_load_photo) {
                    // The empty-url load runs before the request, so the image view gets a load
                    // for this row while the photo is being fetched.
                    loadPhoto("", transformation, holder)

                    // Each bind with is_load_photo false sends its own request, with this row's
                    // holder and transformation passed to the callback.
                    NetClient.getApiService().getWatchlistPhoto(it.id)
                        .enqueue(MultipleWatchItemPhotoCallback(it, this, transformation, holder))
                } else {
                    loadPhoto(it.photo_url, transformation, holder)
                }
            }

            1 -> {
                val it = item as MultipleWatchItem

                // is_head is compared with true, so a null value hides the share title the same
                // way false does.
                if (it.is_head == true) {
                    holder.setVisible(R.id.tv_watchlist_share_title, true)
                } else {
                    holder.setGone(R.id.tv_watchlist_share_title,true)
                }

                // Same rounding as type 0: 8dp, rounded to the nearest pixel.
                val transformation = MultiTransformation<Bitmap>(
                    com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                    RoundedCornersTransformation(
                        (8 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                        0, RoundedCornersTransformation.CornerType.ALL
                    )
                )

                // A private shared row keeps only a notice; name, time and privacy views are
                // hidden.
                if (it.isPrivate()) {
                    holder.setVisible(R.id.tv_listing_owner_name, true)
                    holder.setText(R.id.tv_listing_owner_name, "This list has been deleted or set to private")
                    holder.setGone(R.id.tv_watchlist_name, true)
                    holder.setGone(R.id.tv_updated_time, true)
                    holder.setGone(R.id.ll_privacy, true)
                } else if (it.isPublic()) {
                    holder.setVisible(R.id.tv_watchlist_name, true)
                    holder.setText(R.id.tv_watchlist_name, it.name ?: "")

                    holder.setVisible(R.id.tv_listing_owner_name, true)

                    holder.setVisible(R.id.tv_updated_time, true)

                    // ll_privacy is hidden for public shared rows as well as private ones.
                    holder.setGone(R.id.ll_privacy, true)

                    val count = it.watched_count
                    val ownerName = it.owner_name ?: ""
                    holder.setVisible(R.id.tv_listing_owner_name, true)
                    // Unlike type 0, a count of 0 is singular here ("0 Property").
                    if (it.watched_count <= 1) {
                        // With count 3 and owner "Ann", this reads "3 Properties - Ann". A null
                        // owner_name leaves the text ending in "- ".
                        holder.setText(R.id.tv_listing_owner_name, "$count Property - $ownerName")
                    } else {
                        holder.setText(R.id.tv_listing_owner_name, "$count Properties - $ownerName")
                    }

                    // A null status_chg_date_text shows as empty text rather than the word null.
                    val updateTime = it.status_chg_date_text ?: ""
                    holder.setText(R.id.tv_updated_time, updateTime)
                }

                if (!it.is_load_photo) {
                    loadPhoto("", transformation, holder)

                    // getWatchlistPhoto expects a Callback of NetResponse<PolygonPhoto>. The cast
                    // lets ObjectPhotoCallback be passed, and it throws at run time if that class
                    // is not a retrofit2.Callback.
                    NetClient.getApiService().getWatchlistPhoto(it.id)
                        .enqueue(ObjectPhotoCallback(it, this, transformation, holder) as retrofit2.Callback<com.garterel.android.model.NetResponse<com.garterel.android.model.PolygonPhoto>>)
                } else {
                    loadPhoto(it.photo_url, transformation, holder)
                }
            }
        }
    }

    /**
     * url may be null or empty, and it is handed to Glide unchanged. The placeholder drawable is
     * also set as the error image, so a failed load shows the same picture.
     */
    fun loadPhoto(url: String?, transformation: MultiTransformation<Bitmap>, holder: BaseViewHolder) {
        try {
            val activity = context
            // Glide throws if asked to load into a destroyed activity, so the load runs only while
            // the activity is alive. A non-Activity context loads nothing.
            if (activity is Activity) {
                if (!activity.isDestroyed && !activity.isFinishing) {
                    // Glide.with(context) ties the request to the activity's lifecycle, so Glide
                    // clears it when that activity is destroyed.
                    com.bumptech.glide.Glide.with(context)
                        .load(url)
                        .transform(transformation)
                        .placeholder(R.drawable.ic_watchlist_listing_placeholder)
                        .error(R.drawable.ic_watchlist_listing_placeholder)
                        .into(holder.getView<ImageView>(R.id.iv_house_pic))
                }
            }
        } catch (e: Exception) {
            // Load failures are printed and swallowed so that binding the row carries on.
            e.printStackTrace()
        }
    }
}
