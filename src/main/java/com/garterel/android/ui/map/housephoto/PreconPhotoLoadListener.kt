/*
 * Chains image loads for the precon photo list. Whenever the request for position finishes, it
 * refreshes adapter item position+1 and asks the activity to load photo position+1 from the same
 * list. Both callbacks return false, so Glide still handles the result itself.
 */
package com.garterel.android.ui.map.housephoto

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.garterel.android.model.OrderPhotoModel

class PreconPhotoLoadListener(
    private val activity: PreconHousePhotoListActivity,
    private val position:Int,
    private val photos:List<OrderPhotoModel>
) : RequestListener<Drawable>{
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        activity.photoHolder.notifyItemChanged(position+1)
        activity.loadPhoto(position+1,photos)
        return false
    }

    /**
     * A failed load advances the chain just as a success does, so one broken image does not stall
     * the photos after it.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        activity.photoHolder.notifyItemChanged(position+1)
        activity.loadPhoto(position+1,photos)
        return false
    }


}
