package com.google.android.gms.measurement.internal

import android.os.Bundle

/**
 * The app's own event-listener callback (an R8 merge that landed in this package): told of each
 * logged event with its origin, name, parameters and time.
 */
interface g5_2 {
    fun b(origin: String, name: String, params: Bundle, timestamp: Long)
}
