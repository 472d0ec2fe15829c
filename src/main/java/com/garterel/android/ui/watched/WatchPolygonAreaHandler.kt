/*
 * Posts each list of HouseDetail it is invoked with to the view model's listingsResult value.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.HouseDetail

class WatchPolygonAreaHandler(private val viewModel: WatchedViewModel) : Function1<List<HouseDetail>, Unit> {
    override fun invoke(it: List<HouseDetail>) {
        viewModel.listingsResult.postValue(it)
    }
}
