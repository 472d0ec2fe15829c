/*
 * Pairs a MultipleWatchItem with the MultipleWatchListFragment given as its owner and holds no
 * logic.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.MultipleWatchItem

class WatchedItemPair(val item: MultipleWatchItem, val owner: MultipleWatchListFragment) {
}
