package com.garterel.android.ui.watched

import android.graphics.Bitmap
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.model.MultipleWatchItem
import com.garterel.android.model.NetResponse
import com.garterel.android.model.PolygonPhoto
import multitype.WatchItem
import com.bumptech.glide.load.MultiTransformation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Photo callback for WatchlistAdapter rows. Both callbacks cast watchItem to MultipleWatchItem,
 * so any other WatchItem type throws ClassCastException.
 */
class MultipleWatchItemPhotoCallback(
    val watchItem: WatchItem,
    val loader: WatchlistAdapter,
    val transformation: MultiTransformation<Bitmap>,
    val holder: BaseViewHolder
) : Callback<NetResponse<PolygonPhoto>> {
    override fun onFailure(call: Call<NetResponse<PolygonPhoto>>, t: Throwable) {
        // 请求失败时按无图处理，并标记为已加载，不再重复请求
        watchItem as MultipleWatchItem
        watchItem.photo_url = ""
        watchItem.is_load_photo = true
        loader.loadPhoto(watchItem.photo_url!!,transformation,holder)
    }

    override fun onResponse(
        call: Call<NetResponse<PolygonPhoto>>,
        response: Response<NetResponse<PolygonPhoto>>
    ) {
        try {
            watchItem as MultipleWatchItem
            // A null body is treated as no photo, the same as a failed request, and the item is
            // marked as loaded.
            watchItem.photo_url = response.body()?.data?.photo_url ?: ""
            watchItem.is_load_photo = true
            loader.loadPhoto(watchItem.photo_url,transformation,holder)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
