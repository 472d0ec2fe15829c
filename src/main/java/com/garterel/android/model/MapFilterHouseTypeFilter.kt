/*
 * Pairs an option id and name with a mutable selection flag.
 */
package com.garterel.android.model

data class MapFilterHouseTypeFilter(
    val id: String,
    val name: String,
    var isSelect: Boolean = false
) {
    /**
     * Prints only id and name, never isSelect.
     */
    override fun toString(): String {
        return "id='$id', name='$name')"
    }
}
