/*
 * Carries the generic type ArrayList<String> so that Gson can deserialize JSON into a list of
 * strings.
 */
package com.garterel.android.ui.map.agent

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<ArrayList<String>>()
