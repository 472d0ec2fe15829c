package com.garterel.android.model

/**
 * Sent as `{}` to the POST endpoints that take no parameters.
 */
class EmptyRequestBody
