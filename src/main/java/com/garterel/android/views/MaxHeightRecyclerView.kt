/*
 * RecyclerView that caps its measured height at maxHeight pixels, which is read from the
 * android:maxHeight XML attribute. The parent's height spec is rewritten before the normal
 * RecyclerView measuring runs, and a negative maxHeight leaves the spec unchanged.
 */
package com.garterel.android.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min

class MaxHeightRecyclerView : RecyclerView {
    var maxHeight = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        // -1 means no cap, and it stays -1 when there are no attrs or the attribute is absent.
        maxHeight = -1
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxHeight))
            maxHeight = a.getDimensionPixelSize(0, -1)
            a.recycle()
        }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        var heightSpec = heightSpec
        val initialHeight = MeasureSpec.getSize(heightSpec)
        // With maxHeight 300, EXACTLY 500 becomes EXACTLY 300 and AT_MOST 200 stays AT_MOST 200,
        // so the mode is kept and only the size is clamped.
        if (maxHeight >= 0) {
            val height: Int
            when (MeasureSpec.getMode(heightSpec)) {
                MeasureSpec.EXACTLY -> {
                    height = min(initialHeight, maxHeight)
                    heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                }

                MeasureSpec.AT_MOST -> {
                    height = min(initialHeight, maxHeight)
                    heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
                }

                // With no size limit from the parent, maxHeight itself becomes an AT_MOST bound,
                // so the list can grow up to the cap.
                MeasureSpec.UNSPECIFIED -> heightSpec =
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)

                else -> heightSpec =
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
            }
        }

        super.onMeasure(widthSpec, heightSpec)
    }
}
