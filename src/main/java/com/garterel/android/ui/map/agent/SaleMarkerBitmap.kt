/*
 * Produces the bitmap for a sale marker, picking one of two rendering paths from
 * NotInterestedChecker.isNotInterested. When it returns true, the view is drawn at its own
 * measured size into a fresh ARGB_8888 bitmap. Otherwise the view is laid out at double its
 * measured height and its drawing cache is returned.
 */
package com.garterel.android.ui.map.agent

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.google.android.material.datepicker.g_2
import com.garterel.android.ui.notinterested.NotInterestedStore

internal fun saleMarkerBitmap(ids: String?, view: View): Bitmap {
    NotInterestedStore.notInterestedList.let {
        // A null ids becomes the string "null" through toString before the check.
        return if (NotInterestedStore.NotInterestedChecker.isNotInterested(ids.toString())) {
            // Lay the view out only if it has not been measured yet, then draw it into a new bitmap
            if (view.measuredWidth <= 0 || view.measuredHeight <= 0) {
                view.layout(
                    0,
                    0,
                    g_2.a(
                        0,
                        0,
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        view
                    ), view.measuredHeight
                )
            }

            view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // createBitmap throws if either measured dimension is still zero.
            val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(bitmap)

            view.draw(canvas)

            bitmap
        } else {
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
            view.drawingCache
        }
    }
}
