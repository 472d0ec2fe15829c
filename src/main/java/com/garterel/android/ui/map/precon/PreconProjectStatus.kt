package com.garterel.android.ui.map.precon

/**
 * Project status tabs of the pre-construction map; `code` is the project_status[] id the
 * projects search takes.
 */
enum class PreconProjectStatus(val code: String) {
    SELLING_NOW("1"),
    REGISTRATION("2"),
    SOLD_OUT("3")
}
