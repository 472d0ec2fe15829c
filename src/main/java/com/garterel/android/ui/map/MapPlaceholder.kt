/*
 * Declares an empty class with no members or behaviour.
 */
package com.garterel.android.ui.map

class MapPlaceholder
