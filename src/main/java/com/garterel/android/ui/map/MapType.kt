/*
 * Map listing modes; toString returns the label given to each constant.
 */
package com.garterel.android.ui.map

enum class MapType(val value: String) {
    FOR_SALE("For-Sale"),
    FOR_LEASE("For-Lease"),
    PRECON("Precon");

    override fun toString(): String {
        return value
    }

}
