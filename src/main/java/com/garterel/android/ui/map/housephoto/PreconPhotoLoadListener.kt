package com.garterel.android.ui.map.housephoto

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.d_2
import com.garterel.android.model.OrderPhotoModel

class PreconPhotoLoadListener(
    private val activity: PreconHousePhotoListActivity,
    private val position:Int,
    private val photos:List<OrderPhotoModel>
) : d_2<Drawable>{
    /**
     * Both callbacks do the same work, so the sequential load moves on to position + 1 whichever
     * one runs.
     */
    override fun a(resource: Drawable) {
        activity.photoHolder.notifyItemChanged(position+1)
        activity.loadPhoto(position+1,photos)
    }

    override fun b() {
        activity.photoHolder.notifyItemChanged(position+1)
        activity.loadPhoto(position+1,photos)
    }


}
