package com.garterel.android.ui.watched

import android.graphics.Bitmap
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.model.NetResponse
import com.garterel.android.model.PolygonPhoto
import com.garterel.android.model.WatchedArea
import com.bumptech.glide.load.MultiTransformation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 顾名思义，监看区域列表获取区域图片的回调
 * */
class WatchedAreaPhotoCallback(
    val watchedArea: WatchedArea,
    val adapter: WatchedAreaAdapter,
    val transformation: MultiTransformation<Bitmap>,
    val holder: BaseViewHolder
) : Callback<NetResponse<PolygonPhoto>> {
    /**
     * Treats a failed request as having no photo. is_load_photo is set so that later binds reuse
     * the empty photo_url and do not request again.
     */
    override fun onFailure(call: Call<NetResponse<PolygonPhoto>>, t: Throwable) {
        // 请求失败时按无图处理，并标记为已加载，不再重复请求
        watchedArea.photo_url = ""
        watchedArea.is_load_photo = true
        adapter.loadPhoto(watchedArea.photo_url!!,transformation,holder)
    }

    override fun onResponse(
        call: Call<NetResponse<PolygonPhoto>>,
        response: Response<NetResponse<PolygonPhoto>>
    ) {
        try {
            // A null body is treated as no photo, the same as a failed request, and the item is
            // marked as loaded. A null data or photo_url becomes "".
            watchedArea.photo_url = response.body()?.data?.photo_url ?: ""
            watchedArea.is_load_photo = true
            adapter.loadPhoto(watchedArea.photo_url,transformation,holder)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
