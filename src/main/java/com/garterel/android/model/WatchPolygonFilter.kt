/*
 * Carries a set of property search criteria and makes it passable between Android components as a
 * Parcelable. writeToParcel and Creator.createFromParcel form a matched pair: each field is
 * written and read back in constructor order, so the two must stay in step. Integer lists are
 * stored as a count followed by their elements. The four nullable lists also get a leading 0/1
 * presence flag. The companion supplies the CREATOR that Android looks up, plus the listing-type
 * codes.
 */
package com.garterel.android.model

import android.os.Parcel
import android.os.Parcelable

data class WatchPolygonFilter(
    var basement: List<String>,
    var bathroom_min: Int,
    var bedroom_range: List<Int>,
    var description: String = "",
    var front_feet: List<Int>,
    var garage_min: Int,
    var house_type: List<String>,
    var list_type: List<Int>,
    var listing_price: List<Int>,
    var max_maintenance_fee: String = "",
    var open_house_date: Int,
    var square_footage: List<Int>,
    var lot_size: MutableList<Int>? = null,
    var building_age: MutableList<Int>? = null,
    var rental_yield: MutableList<Double>? = null,
    var school_score: MutableList<Double>? = null
) : Parcelable {

    /**
     * Any field added here must be written at the same position that createFromParcel reads it, or
     * every later value is misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(basement)
        parcel.writeInt(bathroom_min)
        // The count tells the reader how many ints follow; bedroom_range [2, 4] is written as 2,
        // 2, 4.
        parcel.writeInt(bedroom_range.size)
        bedroom_range.forEach { parcel.writeInt(it) }
        parcel.writeString(description)
        parcel.writeInt(front_feet.size)
        front_feet.forEach { parcel.writeInt(it) }
        parcel.writeInt(garage_min)
        parcel.writeStringList(house_type)
        parcel.writeInt(list_type.size)
        list_type.forEach { parcel.writeInt(it) }
        parcel.writeInt(listing_price.size)
        listing_price.forEach { parcel.writeInt(it) }
        parcel.writeString(max_maintenance_fee)
        parcel.writeInt(open_house_date)
        parcel.writeInt(square_footage.size)
        square_footage.forEach { parcel.writeInt(it) }
        // A 0 flag alone marks null, and no count follows it. An empty list writes 1 then 0, so it
        // comes back as an empty list rather than null.
        if (lot_size == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(lot_size!!.size)
            lot_size!!.forEach { parcel.writeInt(it) }
        }
        if (building_age == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(building_age!!.size)
            building_age!!.forEach { parcel.writeInt(it) }
        }
        if (rental_yield == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rental_yield!!.size)
            // These elements are written with writeDouble, so the matching reads must use
            // readDouble.
            rental_yield!!.forEach { parcel.writeDouble(it) }
        }
        if (school_score == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(school_score!!.size)
            school_score!!.forEach { parcel.writeDouble(it) }
        }
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<WatchPolygonFilter> {
        /**
         * Kotlin evaluates the positional arguments left to right, so the parcel is consumed in
         * constructor order. Every list is rebuilt as a fresh ArrayList.
         */
        override fun createFromParcel(parcel: Parcel): WatchPolygonFilter = WatchPolygonFilter(
            parcel.createStringArrayList()!!,
            parcel.readInt(),
            ArrayList<Int>().apply {
                repeat(parcel.readInt()) { add(parcel.readInt()) }
            },
            parcel.readString()!!,
            ArrayList<Int>().apply {
                repeat(parcel.readInt()) { add(parcel.readInt()) }
            },
            parcel.readInt(),
            parcel.createStringArrayList()!!,
            ArrayList<Int>().apply {
                repeat(parcel.readInt()) { add(parcel.readInt()) }
            },
            ArrayList<Int>().apply {
                repeat(parcel.readInt()) { add(parcel.readInt()) }
            },
            parcel.readString()!!,
            parcel.readInt(),
            ArrayList<Int>().apply {
                repeat(parcel.readInt()) { add(parcel.readInt()) }
            },
            if (parcel.readInt() == 0) null else ArrayList<Int>().apply {
                repeat(parcel.readInt()) { add(parcel.readInt()) }
            },
            if (parcel.readInt() == 0) null else ArrayList<Int>().apply {
                repeat(parcel.readInt()) { add(parcel.readInt()) }
            },
            if (parcel.readInt() == 0) null else ArrayList<Double>().apply {
                repeat(parcel.readInt()) { add(parcel.readDouble()) }
            },
            if (parcel.readInt() == 0) null else ArrayList<Double>().apply {
                repeat(parcel.readInt()) { add(parcel.readDouble()) }
            }
        )

        /**
         * newArray supports Android's typed-array unparcelling and returns slots that all start as
         * null.
         */
        override fun newArray(size: Int): Array<WatchPolygonFilter?> = arrayOfNulls(size)
    }

    companion object {
        const val LIST_TYPE_FOR_SALE = 1
        const val LIST_TYPE_SOLD = 3
        const val LIST_TYPE_DELISTED = 5
        const val LIST_TYPE_PRICE_CHANGE = 7
        /**
         * Holds all four listing-type codes in ascending order.
         */
        val DEFAULT_LIST_TYPES = listOf(
            LIST_TYPE_FOR_SALE,
            LIST_TYPE_SOLD,
            LIST_TYPE_DELISTED,
            LIST_TYPE_PRICE_CHANGE,
        )

        @JvmField
        val CREATOR: Parcelable.Creator<WatchPolygonFilter> = Creator()
    }
}
