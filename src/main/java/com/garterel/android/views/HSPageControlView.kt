/*
 * A row of three text views whose label text and arrow states are redrawn by update() after every
 * change to pageCount or currentPage. Arrow clicks go through select(), and select() is the only
 * place that calls the listener. Assigning currentPage directly just clamps and redraws, without
 * telling anyone.
 */
package com.garterel.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Pager for a paged list: "‹  page / count  ›". The arrows move one page and tell the listener;
 * they do nothing past the first or last page.
 */
class HSPageControlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface PageChangeListener {
        fun onPageSelected(pageControl: HSPageControlView, page: Int)
    }

    private val prev = TextView(context)
    private val label = TextView(context)
    private val next = TextView(context)
    private var listener: PageChangeListener? = null

    /** Number of pages, at least 1. */
    var pageCount: Int = 1
        set(value) {
            // Lowering the count pulls the page down with it. For example, page 5 of 5 followed by
            // pageCount = 3 leaves page 3, so the label never shows a page past the count.
            field = value.coerceAtLeast(1)
            currentPage = currentPage.coerceAtMost(field)
            update()
        }

    /** The page shown, 1-based. */
    var currentPage: Int = 1
        set(value) {
            // Values outside 1..pageCount are clamped, so 0 becomes 1 and 9 with 4 pages becomes
            // 4.
            field = value.coerceIn(1, pageCount)
            update()
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // Converts 12 dp to pixels. At density 2.0 this gives 24 px on each side of every text.
        val pad = (12 * resources.displayMetrics.density).toInt()
        prev.text = "‹"
        next.text = "›"
        for (v in listOf(prev, label, next)) {
            v.setPadding(pad, 0, pad, 0)
            v.gravity = Gravity.CENTER
            addView(v, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        }
        prev.setOnClickListener { select(currentPage - 1) }
        next.setOnClickListener { select(currentPage + 1) }
        // Both properties start at 1 without running their setters, so this first call shows "1 /
        // 1" with both arrows dimmed.
        update()
    }

    fun setPageChangeListener(listener: PageChangeListener?) {
        this.listener = listener
    }

    private fun select(page: Int) {
        // Drops a request for a page out of range, and also a request for the page already shown,
        // without telling the listener.
        if (page < 1 || page > pageCount || page == currentPage) return
        // The page is set before the listener is called, so the listener reads the new page from
        // currentPage.
        currentPage = page
        listener?.onPageSelected(this, page)
    }

    private fun update() {
        label.text = "$currentPage / $pageCount"
        prev.isEnabled = currentPage > 1
        next.isEnabled = currentPage < pageCount
        prev.alpha = if (prev.isEnabled) 1f else 0.3f
        next.alpha = if (next.isEnabled) 1f else 0.3f
    }
}
