/*
 * Takes the drawable that Glide loaded and gives it to the fragment's SubsamplingScaleImageView as
 * a bitmap, because that view accepts an ImageSource rather than a Drawable. A BitmapDrawable's
 * bitmap is used directly, or scaled to the intrinsic size. Any other drawable is rendered into a
 * new ARGB_8888 bitmap. Both callbacks return false so Glide carries on with its own handling, and
 * a failed load hides the loading container.
 */
package com.garterel.android.ui.map.housephoto

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.davemorrissey.labs.subscaleview.ImageSource

class DrawableLoadTarget(
    private val fragment: HousePhotoDetailFragment
) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        val drawable = resource as Drawable
        // The view may already be destroyed when the load completes; binding is then null and the
        // result is dropped.
        val viewBinding = fragment.binding ?: return false
        val photoView = viewBinding.imageView

        photoView.setOrientation(-1)
        photoView.setOnImageEventListener(PhotoImageEventListener(fragment, photoView))

        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        val bitmap: Bitmap = when (drawable) {
            is BitmapDrawable -> {
                val sourceBitmap = drawable.bitmap ?: throw IllegalArgumentException("bitmap is null")
                if (width == sourceBitmap.width && height == sourceBitmap.height) {
                    sourceBitmap
                } else {
                    Bitmap.createScaledBitmap(sourceBitmap, width, height, true)
                }
            }
            else -> {
                val bounds = drawable.bounds
                val left = bounds.left
                val top = bounds.top
                val right = bounds.right
                val bottom = bounds.bottom
                val created = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                // Bounds are set to the full bitmap so draw fills it, then restored so the
                // drawable keeps the bounds it had.
                drawable.setBounds(0, 0, width, height)
                drawable.draw(Canvas(created))
                drawable.setBounds(left, top, right, bottom)
                created
            }
        }

        // Makes a mutable RGB_565 copy at two bytes per pixel instead of four, so a 1000x800 image
        // takes 1.6 MB rather than 3.2 MB.
        val copied = bitmap.copy(Bitmap.Config.RGB_565, true)
            ?: throw NullPointerException("Bitmap must not be null")
        photoView.setImage(ImageSource.bitmap(copied))
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        fragment.binding?.container?.visibility = View.GONE
        return false
    }
}
