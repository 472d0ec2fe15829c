/*
 * Posts a review-check result into the view model's LiveData; postValue lets this run off the main
 * thread.
 */
package com.garterel.android.ui.webview

import com.garterel.android.model.ReviewCheck

class ReviewCheckCallback(private val viewModel: WebViewViewModel) : (ReviewCheck) -> Unit {
    override fun invoke(reviewCheck: ReviewCheck) {
        viewModel.reviewCheckLiveData.postValue(reviewCheck)
    }

}
