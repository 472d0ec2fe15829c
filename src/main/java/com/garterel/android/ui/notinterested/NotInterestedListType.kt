package com.garterel.android.ui.notinterested

import com.google.gson.reflect.TypeToken

/**
 * Not interested list type definition
 */
class NotInterestedListType : TypeToken<ArrayList<String>>()
