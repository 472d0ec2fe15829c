/*
 * Sets the view model's operationSucceeded value to true each time it is invoked.
 */
package com.garterel.android.ui.watched

class WatchPolygonSucceededSetter(private val viewModel: WatchedViewModel) {
    suspend fun invoke() {
        viewModel.operationSucceeded.postValue(true)
    }
}
