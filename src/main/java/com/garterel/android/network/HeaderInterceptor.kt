/*
 * Adds client identification headers to each request that passes through this interceptor. It also
 * adds location headers when a location is stored, and a user id header when requested. The stored
 * location and user id are read again on every request, so a newly saved value appears on the next
 * call without rebuilding the client.
 */
package com.garterel.android.network

import android.os.Build
import com.garterel.android.HSApp
import com.garterel.android.R
import com.tencent.mmkv.MMKV
import storage.KeyValueStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * includeUserId decides whether the Hs-User-Id header is attempted; the default false leaves it
 * out.
 */
class HeaderInterceptor(
    val includeUserId: Boolean = false
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val userAgent =
                "${HSApp.appContext?.resources?.getString(R.string.app_name)?:""}/7.38.0 (com.garterel.android; build:3701; ${
                    androidx.constraintlayout.motion.widget.d_2.b("Android", Build.VERSION.RELEASE)
                }) okhttp/3.14.9"
        val request = chain.request()
        val newReq = request.newBuilder()
                .addHeader("User-Agent", userAgent)
                .addHeader("Hs-Client-Type", "android_native")
                .addHeader("Hs-Client-Version", "7.38.0")

        val latitude = MMKV.defaultMMKV().decodeDouble("user_location_latitude")
        val longitude = MMKV.defaultMMKV().decodeDouble("user_location_longitude")
        // timestamp of the stored location
        val timestamp = MMKV.defaultMMKV().decodeLong("user_location_timestamp")

        // All three values must be nonzero. A point with latitude or longitude exactly 0.0 is
        // therefore sent without location headers.
        if (latitude != 0.0 && longitude != 0.0 && timestamp != 0L ) {
            newReq.addHeader("Hs-Client-Latitude", latitude.toString())
            newReq.addHeader("Hs-Client-Longitude", longitude.toString())
            newReq.addHeader("Hs-Client-Location-Timestamp", timestamp.toString())
        }

        if (includeUserId) {
            // The header is added only when the store returns a non-null id.
            KeyValueStore.getString("user_id", "key", "user_id").let {
                if (it != null) {
                    newReq.addHeader("Hs-User-Id", it)
                }
            }
        }

        // Only the rebuilt request with the added headers is passed down the chain.
        return chain.proceed(newReq.build())
    }
}
