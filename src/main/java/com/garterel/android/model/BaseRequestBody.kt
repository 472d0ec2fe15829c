package com.garterel.android.model

/**
 * Base of the JSON request bodies that carry the app's own fields.
 */
open class BaseRequestBody
