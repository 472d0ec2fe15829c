package com.garterel.android.model

/**
 * Orders the watch types of a watched community as the watch dialog lists them: new, sold,
 * delisted, price change; any other type comes after them, alphabetically.
 */
class HSWatchTypeComparator : Comparator<String> {
    private val order = listOf("new", "sold", "delisted", "price_change")

    override fun compare(a: String, b: String): Int {
        val ia = order.indexOf(a).let { if (it < 0) order.size else it }
        val ib = order.indexOf(b).let { if (it < 0) order.size else it }
        return if (ia != ib) ia - ib else a.compareTo(b)
    }
}
