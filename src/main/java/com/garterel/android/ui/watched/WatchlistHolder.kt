/*
 * Plain holder bundling the list fragment, one watchlist item and the activity, with no behavior
 * of its own.
 */
package com.garterel.android.ui.watched

import androidx.fragment.app.FragmentActivity
import com.garterel.android.model.MultipleWatchItem

class WatchlistHolder(
    val fragment: MultipleWatchListFragment,
    val item: MultipleWatchItem,
    val activity: FragmentActivity
)
