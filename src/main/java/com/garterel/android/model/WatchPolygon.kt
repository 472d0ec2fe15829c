/*
 * Makes a watch polygon Parcelable. writeToParcel writes the description, the filter, the polygon
 * count, each polygon and then the id, and Creator reads them back in that same order, so both
 * sides must change together.
 */
package com.garterel.android.model

import android.os.Parcel
import android.os.Parcelable

data class WatchPolygon(
    val description: String,
    val filter: WatchPolygonFilter,
    val polygon: List<com.garterel.android.model.Polygon>,
    var id: Int
) : Parcelable {

    class Creator : Parcelable.Creator<WatchPolygon> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            WatchPolygon(
                readString()!!,
                (WatchPolygonFilter.CREATOR.createFromParcel(parcel)),
                arrayListOf<com.garterel.android.model.Polygon>().apply {
                    // The count written before the polygons tells how many to read; for example, 3
                    // reads three Polygon entries.
                    val count = readInt()
                    repeat(count) {
                        add(com.garterel.android.model.Polygon.CREATOR.createFromParcel(parcel))
                    }
                },
                readInt()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<WatchPolygon>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WatchPolygon> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(description)
        filter.writeToParcel(out, flags)
        writeInt(polygon.size)
        polygon.forEach { it.writeToParcel(out, flags) }
        // The id comes last, so it is read only after every polygon.
        writeInt(id)
    }
}
