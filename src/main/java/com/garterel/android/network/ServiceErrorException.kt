package com.garterel.android.network

/**
 * The server answered, but with status false: carries its error message.
 */
class ServiceErrorException(message: String?) : Exception(message)
