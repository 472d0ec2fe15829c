package com.garterel.android.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One photo of a listing: the full-size url and its thumbnail. Parcelable, since the photo
 * screens pass the list in an intent.
 */
data class OrderPhotoModel(val photoUrl: String, val photoUrlThumb: String) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(photoUrl)
        dest.writeString(photoUrlThumb)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OrderPhotoModel> {
        override fun createFromParcel(source: Parcel): OrderPhotoModel =
            OrderPhotoModel(source.readString() ?: "", source.readString() ?: "")

        override fun newArray(size: Int): Array<OrderPhotoModel?> = arrayOfNulls(size)
    }
}
