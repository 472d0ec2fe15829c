/*
 * Captures the full generic type ArrayList<String> for Gson, which erasure would otherwise lose.
 */
package com.garterel.android.ui.watched

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<ArrayList<String>>()
