/*
 * Serializes any object to a JSON string through one shared default Gson instance.
 */
package com.garterel.android.utils

import com.google.gson.Gson

object JsonUtils {
  val gson = Gson()

  fun toJson(obj: Any): String {
    return gson.toJson(obj)
  }
}
