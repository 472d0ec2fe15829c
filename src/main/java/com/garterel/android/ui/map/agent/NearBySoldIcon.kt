/*
 * Renders a nearby-sold marker view into a map icon: the view is laid out with the width g_2.a
 * returns and twice its measured height, and its drawing cache becomes the icon bitmap.
 */
package com.garterel.android.ui.map.agent

import android.view.View
import org.maplibre.android.annotations.Icon
import org.maplibre.android.annotations.IconFactory
import com.google.android.material.datepicker.g_2

internal fun nearBySoldIcon(view: View, iconFactory: IconFactory): Icon {
    view.layout(
        0,
        0,
        g_2.a(
            0,
            0,
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            view
        ), view.measuredHeight * 2
    )
    view.buildDrawingCache()
    return iconFactory.fromBitmap(view.drawingCache)
}
