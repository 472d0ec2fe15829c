package com.garterel.android.network

import okhttp3.Interceptor
import okhttp3.Response
import v6.LogListener

/**
 * First interceptor of every client: asks the server for JSON answers.
 */
class BaseHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())

    /** Start-up set-up of the network layer: the tag its log lines carry. */
    class Builder {
        fun setLogTag(tag: String): Builder {
            LogListener.logTag = tag
            return this
        }

        fun build() = BaseHeaderInterceptor()
    }
}
