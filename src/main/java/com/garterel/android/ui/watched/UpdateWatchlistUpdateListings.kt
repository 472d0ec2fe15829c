package com.garterel.android.ui.watched

import com.garterel.android.model.MsgRes

/**
 * The answer to saving a listing to watchlists, as the update-listings callback receives it.
 */
class UpdateWatchlistUpdateListings(val result: MsgRes)
