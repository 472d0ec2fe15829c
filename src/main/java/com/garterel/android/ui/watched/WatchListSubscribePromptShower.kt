/*
 * Sets the view model's promptVisible value to true each time it is invoked.
 */
package com.garterel.android.ui.watched

class WatchListSubscribePromptShower(private val viewModel: WatchedViewModel) {
    suspend fun invoke() {
        viewModel.promptVisible.postValue(true)
    }
}
