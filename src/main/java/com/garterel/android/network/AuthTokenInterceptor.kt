/*
 * Adds a Bearer Authorization header to each outgoing OkHttp request, reading the token fresh from
 * the default MMKV store every time.
 */
package com.garterel.android.network

import com.tencent.mmkv.MMKV
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Interceptor 拦截器：有 access_token 时添加 Bearer 鉴权头
 */
class AuthTokenInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val accessToken = MMKV.defaultMMKV().decodeString("access_token")
        // Only a null token skips the header, and addHeader appends rather than replaces, so any
        // existing Authorization header is kept alongside.
        val newRequest = if (accessToken == null) {
            chain.request().newBuilder().build()
        } else {
            chain.request().newBuilder().addHeader("Authorization", "Bearer $accessToken").build()
        }
        return chain.proceed(newRequest)
    }
}
