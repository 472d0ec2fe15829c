package com.garterel.android.ui.map.agent

import com.google.gson.reflect.TypeToken

/** Gson type of the stored list of viewed marker keys. */
class ViewedMarkerListToken : TypeToken<List<String>>()
