/*
 * Suspends for the given number of milliseconds, then delivers the click to the listener.
 */
package com.garterel.android.utils

import android.view.View
import kotlinx.coroutines.delay

private suspend fun debounceClick(
    time: Long,
    listener: View.OnClickListener,
    view: View
){
    delay(time)
    listener.onClick(view)
}
