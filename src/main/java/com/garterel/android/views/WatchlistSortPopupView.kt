/*
 * A popup for choosing one of four watchlist sort orders, with a dot image marking the chosen row.
 * onCreate binds the four dot images from the layout named by getImplLayoutId, paints them from
 * currentOption, and wires each row to selectOption. currentOption is the shared state: the icons
 * reflect it, and selectOption compares against it to decide whether anything changed.
 */
package com.garterel.android.views

import android.content.Context
import android.widget.ImageView
import com.garterel.android.R
import com.garterel.android.model.WatchlistSortOption
import com.lxj.xpopup.core.AttachPopupView

class WatchlistSortPopupView(context: Context) : AttachPopupView(context) {
    /**
     * onCreate() reads this to mark the first selection, so set it before onCreate() runs; afterwards use
     * updateSelectionIcons so the icons follow.
     */
    var currentOption: WatchlistSortOption = WatchlistSortOption.DATE_ADDED_NEWEST
    /**
     * Called only when the choice differs from currentOption, after the icons have repainted. When
     * null, a new choice still repaints the icons and dismisses the popup.
     */
    var onOptionSelected: ((WatchlistSortOption) -> Unit)? = null

    /**
     * One dot per sort row: it shows ic_filter_point_selected for the active option and
     * ic_filter_point_select otherwise.
     */
    private lateinit var ivDateNewest: ImageView
    private lateinit var ivDateOldest: ImageView
    private lateinit var ivPriceAscending: ImageView
    private lateinit var ivPriceDescending: ImageView

    override fun getImplLayoutId(): Int {
        return R.layout.popwindow_watchlist_sort
    }

    override fun onCreate() {
        // These are lateinit, so calling updateSelectionIcons before onCreate() binds them throws
        // UninitializedPropertyAccessException.
        ivDateNewest = findViewById(R.id.iv_date_newest)
        ivDateOldest = findViewById(R.id.iv_date_oldest)
        ivPriceAscending = findViewById(R.id.iv_price_ascending)
        ivPriceDescending = findViewById(R.id.iv_price_descending)

        // Set default selection
        updateSelectionIcons(currentOption)

        // Set click listeners
        findViewById<android.widget.LinearLayout>(R.id.rl_date_newest).setOnClickListener {
            selectOption(WatchlistSortOption.DATE_ADDED_NEWEST)
        }
        findViewById<android.widget.LinearLayout>(R.id.rl_date_oldest).setOnClickListener {
            selectOption(WatchlistSortOption.DATE_ADDED_OLDEST)
        }
        findViewById<android.widget.LinearLayout>(R.id.rl_price_ascending).setOnClickListener {
            selectOption(WatchlistSortOption.PRICE_ASCENDING)
        }
        findViewById<android.widget.LinearLayout>(R.id.rl_price_descending).setOnClickListener {
            selectOption(WatchlistSortOption.PRICE_DESCENDING)
        }
    }

    /**
     * Example: with DATE_ADDED_NEWEST current, tapping the price-ascending row repaints the dots,
     * sets currentOption to PRICE_ASCENDING, passes PRICE_ASCENDING to onOptionSelected, then
     * dismisses. Because currentOption is updated first, a listener that reads it sees the new
     * value.
     */
    fun selectOption(option: WatchlistSortOption) {
        // Reselecting the current option fires no callback and leaves the icons unchanged, but dismiss()
        // still runs either way.
        if (option != currentOption) {
            updateSelectionIcons(option)
            onOptionSelected?.invoke(option)
        }
        dismiss()
    }

    /**
     * Also overwrites currentOption without firing onOptionSelected, so calling it directly
     * changes what selectOption treats as the current option.
     */
    fun updateSelectionIcons(option: WatchlistSortOption) {
        currentOption = option

        // Update all icons based on selection
        ivDateNewest.setBackgroundResource(
            if (option == WatchlistSortOption.DATE_ADDED_NEWEST)
                R.drawable.ic_filter_point_selected else R.drawable.ic_filter_point_select
        )
        ivDateOldest.setBackgroundResource(
            if (option == WatchlistSortOption.DATE_ADDED_OLDEST)
                R.drawable.ic_filter_point_selected else R.drawable.ic_filter_point_select
        )
        ivPriceAscending.setBackgroundResource(
            if (option == WatchlistSortOption.PRICE_ASCENDING)
                R.drawable.ic_filter_point_selected else R.drawable.ic_filter_point_select
        )
        ivPriceDescending.setBackgroundResource(
            if (option == WatchlistSortOption.PRICE_DESCENDING)
                R.drawable.ic_filter_point_selected else R.drawable.ic_filter_point_select
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
