/*
 * Pairs an action string with an optional parameter map that may be null.
 */
package com.garterel.android.model

data class NativeUrl(val action: String = "", val params: HashMap<String, Any>? = null)
