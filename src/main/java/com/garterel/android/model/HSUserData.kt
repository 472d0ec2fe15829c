package com.garterel.android.model

import com.google.gson.Gson

/**
 * One analytics event for the collect endpoint; toString gives JSON, stored by HSLog and re-parsed.
 */
data class HSUserData(
    val et: String? = null,
    val en: String? = null,
    val pn: String? = null,
    val ep: HashMap<String, in String>? = null,
    var se: Long? = null,
    var sr: String? = null,
    var vp: String? = null,
    var up: HashMap<String, String>? = null,
    var lang: String? = null,
    var dt: String? = null
) {
    override fun toString(): String = Gson().toJson(this)
}
