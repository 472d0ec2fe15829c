package com.garterel.android.model

/**
 * @property text String
 * @property url NativeUrl
 * @property ga_event String
 */
data class NativeRouter(val text: String = "", val ga_event: String = "", val url: NativeUrl = NativeUrl())
