/*
 * Ignores the refresh flag and asks the fragment's view model to fetch the subscribed watchlists
 * again.
 */
package com.garterel.android.ui.watched

class SharedWatchlistsReloader(private val fragment: MultipleWatchListFragment) : Function1<Boolean?, Unit> {

    override fun invoke(isRefresh: Boolean?) {
        
            fragment.watchedViewModel.getWatchListSubscribeList()
        
       
    }


}
