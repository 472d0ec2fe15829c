package com.garterel.android.ui.watched

import androidx.fragment.app.FragmentActivity
import com.garterel.android.model.MultipleWatchItem

/**
 * Groups a watchlist fragment, one watchlist item and its activity; it declares no members or
 * behavior of its own.
 */
private class WatchlistHolder(
    private val fragment: WatchedFragment2,
    private val item: MultipleWatchItem,
    private val activity: FragmentActivity
)
