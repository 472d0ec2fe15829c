/*
 * Declares an empty class with no members or behavior.
 */
package com.garterel.android.ui.map.housephoto

class HousePhotoPlaceholder {
}
