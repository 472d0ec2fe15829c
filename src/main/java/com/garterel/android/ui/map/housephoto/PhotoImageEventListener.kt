/*
 * Sets zoom limits once the image is ready and hides the loading container when loading ends. The
 * limits are relative to the initial fit scale: if that scale is 0.5, double-tap zooms to 2 and
 * the maximum is 4.
 */
package com.garterel.android.ui.map.housephoto

import android.view.View
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

class PhotoImageEventListener(
    private val fragment: HousePhotoDetailFragment,
    private val photoView: SubsamplingScaleImageView
) : SubsamplingScaleImageView.DefaultOnImageEventListener() {

    override fun onReady() {
        val viewBinding = fragment.binding ?: return
        val doubleTapScale = photoView.scale * 4
        photoView.setMaxScale(photoView.scale * 8)
        photoView.setDoubleTapZoomScale(doubleTapScale)
        viewBinding.container.visibility = View.GONE
    }

    override fun onImageLoaded() {
        fragment.binding?.container?.visibility = View.GONE
    }

    override fun onPreviewLoadError(e: Exception) {
        fragment.binding?.container?.visibility = View.GONE
    }
}
