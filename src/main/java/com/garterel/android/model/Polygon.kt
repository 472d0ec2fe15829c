/*
 * A single coordinate point that can travel through a Parcel, written and read back as two
 * doubles.
 */
package com.garterel.android.model

import android.os.Parcel
import android.os.Parcelable

data class Polygon(
    var lat: Double = 0.0,
    var lon: Double = 0.0
) : Parcelable {
    /**
     * Longitude comes first, so lat 1.5 and lon 2.0 give 2.0,1.5.
     */
    override fun toString(): String {
        return "$lon,$lat"
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match createFromParcel, with lat first and then lon.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(lat)
        dest.writeDouble(lon)
    }

    companion object CREATOR : Parcelable.Creator<Polygon> {
        override fun createFromParcel(parcel: Parcel): Polygon {
            // Arguments are positional, so the first double read fills lat and the second fills
            // lon.
            return Polygon(
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<Polygon?> {
            return arrayOfNulls(size)
        }
    }
}
