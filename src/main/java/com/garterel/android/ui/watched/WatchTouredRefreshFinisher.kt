/*
 * Stops both the load-more and refresh indicators of the toured fragment, whatever refresh flag is
 * passed, including null.
 */
package com.garterel.android.ui.watched

class WatchTouredRefreshFinisher(private val fragment: WatchedFragment) : Function1<Boolean?, Unit>{

    override fun invoke(isRefresh: Boolean?) {
        with(fragment.binding) {
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
        }
    }
}
