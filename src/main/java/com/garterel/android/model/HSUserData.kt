package com.garterel.android.model

import com.google.gson.Gson

/**
 * One behaviour event of the collect queue, in the short keys that the web pages send as well:
 * en/et event name (web / native), pn page name, ep event parameters, se engagement time in ms,
 * dt event time, sr screen size, vp viewport size, up user properties, lang device language.
 * ep takes String values from native events and any JSON value from the web pages.
 */
data class HSUserData(
    var en: String? = null,
    var et: String? = null,
    var pn: String? = null,
    var ep: HashMap<String, in String>? = null,
    var se: Long? = null,
    var dt: String? = null,
    var sr: String? = null,
    var vp: String? = null,
    var up: HashMap<String, String>? = null,
    var lang: String? = null
) {
    /** The JSON form: HSLog stores this text in HSCollectData and sendUserData parses it back with Gson. */
    override fun toString(): String = Gson().toJson(this)
}
