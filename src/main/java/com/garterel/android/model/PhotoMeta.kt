/*
 * Immutable pair of a share title and an Android share URL, each defaulting to an empty string.
 */
package com.garterel.android.model

data class PhotoMeta (

    val title_share: String = "",
    val url_share_android: String = ""

){
    override fun toString(): String {
        return "PhotoMeta(title_share=$title_share, url_share_android=$url_share_android)"
    }
}
