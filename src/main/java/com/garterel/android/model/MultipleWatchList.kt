/*
 * Gives an ArrayList of MultipleWatchItem its own named class type.
 */
package com.garterel.android.model

import java.util.ArrayList

class MultipleWatchList : ArrayList<MultipleWatchItem>()
