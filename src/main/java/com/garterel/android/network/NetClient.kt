/*
 * Exposes three Retrofit ApiService instances, each backed by its own lazily built OkHttpClient.
 * Base URLs come from system properties, with built-in defaults. The three clients differ only in
 * their interceptor chains. The collect client adds the user id header and logs at Level.NONE. The
 * main client adds auth and HsProtectInterceptor. The refresh client matches the main one without
 * HsProtectInterceptor. Interceptors run in the order they are added, so the logging interceptor,
 * added last, sees the headers set before it. Nothing is built until first access.
 */
package com.garterel.android.network

import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Protocol
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetClient {

    /**
     * Uses its own base URL and the collect client, so these requests carry Hs-User-Id but no auth
     * interceptor.
     */
    val collectApiService by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("garterel.collect.url", "https://dgw.realty-app.example/v1/"))
            .client(collectClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiService::class.java)
    }

    /**
     * Renaming the JVM getter to apiService() avoids a signature clash with the explicit
     * getApiService() function below.
     */
    @get:JvmName("apiService")
    val apiService by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("garterel.api.url", "https://api.realty-app.example/bkv2/"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiService::class.java)
    }

    /**
     * Shares apiService's base URL but goes through refreshClient, so its calls skip
     * HsProtectInterceptor.
     */
    val protectService by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("garterel.api.url", "https://api.realty-app.example/bkv2/"))
            .client(refreshClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiService::class.java)
    }

    private val collectClient by lazy {
        OkHttpClient.Builder().apply {
            connectTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            addInterceptor(BaseHeaderInterceptor())
            addInterceptor(HeaderInterceptor(true))
            addInterceptor(LanguageParamInterceptor())
            addInterceptor(LoggingInterceptor.Builder().apply {
                setLevel(Level.NONE)
                log(2)
            }.build())
            // OkHttp requires HTTP_1_1 in this list when h2 prior knowledge is not used alone.
            protocols(listOf(Protocol.HTTP_1_1, Protocol.HTTP_2))
        }.build()
    }

    private val client by lazy {
        OkHttpClient.Builder().apply {
            connectTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            addInterceptor(BaseHeaderInterceptor())
            addInterceptor(HeaderInterceptor())
            addInterceptor(AuthTokenInterceptor())
            addInterceptor(LanguageParamInterceptor())
            addInterceptor(HsProtectInterceptor())
            addInterceptor(LoggingInterceptor.Builder().apply {
                setLevel(Level.BASIC)
                log(2)
            }.build())
            protocols(listOf(Protocol.HTTP_1_1, Protocol.HTTP_2))
        }.build()
    }

    private  val refreshClient by lazy {
        OkHttpClient.Builder().apply {
            connectTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            addInterceptor(BaseHeaderInterceptor())
            addInterceptor(HeaderInterceptor())
            addInterceptor(AuthTokenInterceptor())
            addInterceptor(LanguageParamInterceptor())
            addInterceptor(LoggingInterceptor.Builder().apply {
                setLevel(Level.BASIC)
                log(2)
            }.build())
            protocols(listOf(Protocol.HTTP_1_1, Protocol.HTTP_2))
        }.build()
    }

    fun getApiService(): ApiService = apiService


    /**
     * Cancels queued and running calls whose String tag equals the given tag, but only on the main
     * client used by apiService. Calls made through collectApiService or protectService are left
     * alone. The first call builds the main client if it does not exist yet.
     */
    fun cancelByTag(tag: String) {
        client.dispatcher.queuedCalls().forEach {
            if (it.request().tag(String::class.java) == tag){
                it.cancel()
            }
        }
        client.dispatcher.runningCalls().forEach {
            if (it.request().tag(String::class.java) == tag){
                it.cancel()
            }
        }
    }
}
