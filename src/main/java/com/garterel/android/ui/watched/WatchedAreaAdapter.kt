/*
 * Binds watched-area rows: each item is cast to WatchedArea, its polygon is drawn as a static map
 * in the first image, and an area photo goes in the second. The photo is fetched once per item.
 * While is_load_photo is false, convert enqueues getWatchPolygonPhoto with a
 * WatchedAreaPhotoCallback, which stores photo_url, sets the flag and calls loadPhoto. Later binds
 * pass the stored URL straight to loadPhoto.
 */
package com.garterel.android.ui.watched

import android.app.Activity
import android.content.res.Resources
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.model.WatchedArea
import com.garterel.android.network.NetClient
import com.tencent.mmkv.MMKV
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.bumptech.glide.load.MultiTransformation

class WatchedAreaAdapter(layoutResId: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: Any) {
        val watchedArea = item as WatchedArea

        // This turns a 16dp corner radius into pixels; adding 0.5 before toInt rounds the value.
        // For example, density 2.75 gives 44.5, which becomes 44.
        val scale: Float = Resources.getSystem().displayMetrics.density * 16.0f + 0.5f
        val transformation = MultiTransformation(
            CenterCrop(),
            RoundedCornersTransformation(
                scale.toInt(),
                0, RoundedCornersTransformation.CornerType.ALL
            )
        )
        if (watchedArea.polygon.size > 0) {
            // The path is closed by adding the first point again. For example, points a, b, c give
            // "a|b|c|a".
            val polygonStr = watchedArea.polygon.joinToString(separator = "|") + "|" + watchedArea.polygon.getOrNull(0).toString()
            // The map base URL is read from the MMKV key "map_static". A missing value becomes
            // empty.
            val staticMapUrl = MMKV.defaultMMKV().decodeString("map_static")
            Glide.with(context)
                .load((staticMapUrl ?: "") + "auto/250x250@2x.png?path=" + polygonStr+ "&fill=rgba(198,213,239,0.5)&stroke=rgba(164,192,241,1)&width=2")
                .transform(transformation)
                .placeholder(R.drawable.shape_pic_place_holder)
                .error(R.drawable.shape_pic_place_holder)
                .into(helper.getView<ImageView>(R.id.iv_house_pic1))
        }
        // This flag stops a second request for the same item after the first one succeeds or
        // fails.
        if (!watchedArea.is_load_photo) {
            NetClient.apiService.getWatchPolygonPhoto(watchedArea.id.toString())
                .enqueue(WatchedAreaPhotoCallback(watchedArea,this,transformation,helper))
        }else{
            loadPhoto(watchedArea.photo_url,transformation,helper)
        }
        // --------- description
        helper.setText(R.id.tv_description, watchedArea.description)
        // --------- notification_text
        helper.setText(R.id.tv_notification_text,watchedArea.notification_text)
    }

    /**
     * An empty or null URL hides tv_view_all and shows the no-picture view in place of the photo.
     */
    fun loadPhoto(photo_url:String?,transformation:MultiTransformation<Bitmap>,helper: BaseViewHolder){
        if (TextUtils.isEmpty(photo_url)) {
            helper.getView<TextView>(R.id.tv_view_all).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.tv_view_all).visibility = View.VISIBLE
        }
        try {
            // The cast with as? yields null for a non-Activity context, which skips the image
            // update. tv_view_all has already been set above.
            val activity = context as? Activity
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {

                if (TextUtils.isEmpty(photo_url)) {
                    // photo_url 没值时显示
                    helper.setVisible(R.id.ll_no_pic,true)
                    // 有图时显示
                    helper.setGone(R.id.iv_house_pic2,true)
                } else {
                    // 有图时显示
                    helper.setVisible(R.id.iv_house_pic2,true)
                    // photo_url 没值时显示
                    helper.setGone(R.id.ll_no_pic,true)

                    Glide.with(context)
                        .load(photo_url)
                        .transform(transformation)
                        .into(helper.getView<ImageView>(R.id.iv_house_pic2))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
