package com.garterel.android.ui.watched

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.model.MultipleWatchItem
import com.garterel.android.model.NetResponse
import com.garterel.android.model.PolygonPhoto
import multitype.WatchItem
import com.bumptech.glide.load.MultiTransformation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fields are typed Any and cast when used. The callbacks expect MultipleWatchItem,
 * WatchlistAdapter, MultiTransformation and BaseViewHolder, which only the second
 * constructor supplies.
 */
class ObjectPhotoCallback : Callback<Any> {
    val watchItem: Any
    val loader: Any
    val transformation: Any
    val holder: Any
    /** The layout root; set only by the first constructor, the change-name screen's binding. */
    lateinit var root: LinearLayout

    constructor(layout: LinearLayout, editText: EditText, imageView: ImageView, imageView2: ImageView, textView: TextView) {
        this.watchItem = editText
        this.loader = imageView
        this.transformation = imageView2
        this.holder = textView
        this.root = layout
    }

    constructor(
        watchItem: WatchItem,
        loader: WatchlistAdapter,
        transformation: MultiTransformation<*>,
        holder: BaseViewHolder
    ) {
        this.watchItem = watchItem
        this.loader = loader
        this.transformation = transformation
        this.holder = holder
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // 请求失败时按无图处理，并标记为已加载，不再重复请求
        watchItem as MultipleWatchItem
        watchItem.photo_url = ""
        watchItem.is_load_photo = true
        loader as WatchlistAdapter
        // The cast to MultiTransformation<Bitmap> is unchecked, and the Bitmap type argument is
        // not verified at runtime.
        loader.loadPhoto(watchItem.photo_url!!, transformation as MultiTransformation<Bitmap>, holder as BaseViewHolder)
    }

    override fun onResponse(
        call: Call<Any>,
        response: Response<Any>
    ) {
        // This cast is outside the try, so a non-WatchItem throws from onResponse instead of being
        // logged.
        watchItem as WatchItem
        try {
            watchItem as MultipleWatchItem
            // The body cast is unchecked. A data value of another type fails when photo_url is
            // read, inside the try, and is logged.
            watchItem.photo_url = (response.body() as NetResponse<PolygonPhoto>?)?.data?.photo_url ?: ""
            watchItem.is_load_photo = true
            loader as WatchlistAdapter
            loader.loadPhoto(watchItem.photo_url, transformation as MultiTransformation<Bitmap>, holder as BaseViewHolder)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /** The change-name screen (activity_change_name): name field, close, clear and save. */
        fun inflate(inflater: LayoutInflater): ObjectPhotoCallback {
            val view = inflater.inflate(R.layout.activity_change_name, null, false)
            return ObjectPhotoCallback(
                view as LinearLayout,
                view.findViewById(R.id.et_name),
                view.findViewById(R.id.iv_close),
                view.findViewById(R.id.iv_del),
                view.findViewById(R.id.tv_save)
            )
        }
    }
}
