package com.garterel.android.base

/**
 * Declares no members of its own, so all behavior is inherited unchanged.
 */
class HSGlideModule : b2.a_2()
