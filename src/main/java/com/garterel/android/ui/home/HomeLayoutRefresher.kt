/*
 * Makes the home fragment's three sections measure again: forceLayout marks each one dirty so
 * cached sizes are dropped, and requestLayout schedules the pass.
 */
package com.garterel.android.ui.home

class HomeLayoutRefresher(val fragment: HomeFragment) : Runnable {
    override fun run() {
        fragment.binding.topSection.forceLayout()
        fragment.binding.topSection.requestLayout()
        fragment.binding.middleSection.forceLayout()
        fragment.binding.middleSection.requestLayout()
        fragment.binding.bottomSection.forceLayout()
        fragment.binding.bottomSection.requestLayout()
    }
}
