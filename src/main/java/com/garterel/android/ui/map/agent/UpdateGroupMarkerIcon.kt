/*
 * Redraws a group marker's bound root view into a new icon. The root is measured and laid out at
 * its natural size only when it has no measured size yet.
 */
package com.garterel.android.ui.map.agent

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import databinding.GroupMarkerBinding
import org.maplibre.android.annotations.Icon
import org.maplibre.android.annotations.IconFactory

internal fun updateGroupMarkerIcon(binding: GroupMarkerBinding, iconFactory: IconFactory): Icon {
    val root = binding.root
    // Lay the view out at its natural size if it has not been measured yet
    if (root.measuredWidth <= 0 || root.measuredHeight <= 0) {
        root.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
    }

    root.setLayerType(View.LAYER_TYPE_HARDWARE, null)

    // The bitmap takes the root's measured size, so createBitmap throws if measuring still gives a
    // zero width or height.
    val bitmap = Bitmap.createBitmap(root.measuredWidth, root.measuredHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    root.draw(canvas)

    return iconFactory.fromBitmap(bitmap)
}
