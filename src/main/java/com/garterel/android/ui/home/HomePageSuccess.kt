/*
 * Returns a callback that posts each received HomePage to homePageLiveData, so it can be called
 * from background threads.
 */
package com.garterel.android.ui.home

import com.garterel.android.model.HomePage

internal fun getHomePageSuccess(model: HomeViewModel): (HomePage) -> Unit {
    return {
        model.homePageLiveData.postValue(it)
    }
}
