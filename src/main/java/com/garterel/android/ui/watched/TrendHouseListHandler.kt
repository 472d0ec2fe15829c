/*
 * Posts each TrendHouseList it is invoked with to the view model's trendHouseList value.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.TrendHouseList

class TrendHouseListHandler(private val viewModel: WatchedViewModel) : Function1<TrendHouseList, Unit> {
    override fun invoke(it: TrendHouseList) {
        viewModel.trendHouseList.postValue(it)
    }
}
