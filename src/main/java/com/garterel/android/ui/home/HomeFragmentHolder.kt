/*
 * Wraps one HomeFragment in a read-only property and adds no behavior.
 */
package com.garterel.android.ui.home

class HomeFragmentHolder(val fragment: HomeFragment)
