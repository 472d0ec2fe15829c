/*
 * Pairs the string en with an optional string-to-string map ep.
 */
package com.garterel.android.model

data class CollectUserDataModel(val en: String, val ep: Map<String, String>?)
