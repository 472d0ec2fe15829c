/*
 * Fades the drag helper's background as the reported value grows: 0 gives 255, 500 gives 127, and
 * 1000 or more gives 0.
 */
package com.garterel.android.ui.map.housephoto

import com.garterel.android.views.FingerDragHelper

class AlphaChangeListener(
    private val fragment: HousePhotoDetailFragment
) : FingerDragHelper.OnAlphaChangeListener {

    override fun onAlphaChanged(alpha: Float) {
        val alphaValue = (255 * (1 - alpha / 1000)).toInt().coerceIn(0, 255)
        fragment.binding!!.dragHelper.background.alpha = alphaValue
    }
}
