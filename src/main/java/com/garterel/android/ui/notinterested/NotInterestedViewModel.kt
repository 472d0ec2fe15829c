/*
 * ViewModel that runs not-interested fetch and sync calls on Dispatchers.IO in GlobalScope. That
 * work is not cancelled when the ViewModel is cleared. Each coroutine catches any Exception and
 * logs it, so callers get neither a result nor an error.
 */
package com.garterel.android.ui.notinterested

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import logging.Logger

/**
 * Not interested list ViewModel
 */
class NotInterestedViewModel : ViewModel() {


        /**
         * Fetch not interested listings
         */
        fun fetchNotInterestedListings() {
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    NotInterestedRepository.fetchNotInterestedListings()
                } catch (e: Exception) {
                    Logger.logError("Failed to fetch not interested listings: ${e.message}")
                }
            }
        }

        /**
         * Sync local data to server
         */
        fun syncLocalDataToServer() {
            val onComplete: (() -> Unit)? = null
            // Sync and fetch run one after the other in the same coroutine. The fetch starts only
            // after the sync returns, and if the sync throws, the fetch and onComplete are skipped
            // and the error is logged.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    NotInterestedRepository.syncLocalDataToServer()
                    // Fetch the updated list
                    NotInterestedRepository.fetchNotInterestedListings()
                    // Notify completion
                    onComplete?.invoke()
                } catch (e: Exception) {
                    Logger.logError("Failed to sync local data: ${e.message}")
                }
            }
        }
}
