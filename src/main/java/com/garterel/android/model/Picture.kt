/*
 * Immutable photo record holding full and thumbnail URL lists, a single photo URL and a virtual
 * tour string, all empty by default.
 */
package com.garterel.android.model

data class Picture (

    val photo_list : List<String> = ArrayList(),
    val thumb_photo_list : List<String> = ArrayList(),
    val photo_url: String = "",
    val virtual_tour: String = ""

){
    override fun toString(): String {
        return "Picture(photo_list=$photo_list, thumb_photo_list=$thumb_photo_list, photo_url=$photo_url, virtual_tour=$virtual_tour)"
    }
}
