/*
 * Callback that dismisses the fragment's loading view only if it is currently showing.
 */
package com.garterel.android.ui.watched

class WatchedAreasLoadingDismisser(private val fragment: WatchedAreasFragment) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        fragment.loadingView.takeIf { it.isShowing }?.dismiss()
    }
}
