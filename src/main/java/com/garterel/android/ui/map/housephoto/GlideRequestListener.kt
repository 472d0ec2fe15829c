/*
 * A Glide listener for the full-size house photo. A failed load shows a toast, and a bitmap result
 * is also handed to the subsampling photo view.
 */
package com.garterel.android.ui.map.housephoto

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.davemorrissey.labs.subscaleview.ImageSource
import toast.ToastMessage
import toast.Toaster

/**
 * The full-size photo of HousePhotoDetailActivity: shown once loaded, a message when it fails.
 */
class GlideRequestListener(private val activity: HousePhotoDetailActivity) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        val toast = ToastMessage()
        toast.text = "Failed to load the photo"
        Toaster.show(toast)
        // Returning false lets Glide go on with its normal failure handling for the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        // Any drawable that is not a BitmapDrawable never reaches photoView.
        if (resource is BitmapDrawable) {
            activity.binding.photoView.setImage(ImageSource.bitmap(resource.bitmap))
        }
        // Returning false also lets Glide set the resource on its own target.
        return false
    }
}
