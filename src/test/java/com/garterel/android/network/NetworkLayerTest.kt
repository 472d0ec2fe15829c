/*
 * Tests the network layer. NetClient talks to a local Backend that is started before each test and
 * stopped after it. The interceptors are each run alone through send, which records the request
 * they pass on and answers {} without any network. HSApp.secret and values stored in MMKV decide
 * what the interceptors add or encrypt, so each test sets them itself. Other tests cover issuing
 * and checking the guest token, decrypting an encrypted payload, and the toast that launchRequest
 * shows, or does not show, for a reCAPTCHA refusal.
 */
package com.garterel.android.network

import androidx.lifecycle.ViewModel
import backend.Backend
import com.garterel.android.HSApp
import com.garterel.android.R
import com.garterel.android.model.NetResponse
import com.garterel.android.model.Secret
import com.garterel.android.testkit.latestToast
import com.garterel.android.testkit.pause
import com.garterel.android.testkit.waitUntil
import com.garterel.android.utils.CryptoUtils
import com.garterel.android.utils.PayloadEncryptor
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {
    private lateinit var backend: Backend
    /**
     * This holds the last request that reached the final interceptor, and stays null until send
     * runs.
     */
    private var sent: Request? = null

    @Before
    fun startBackend() {
        backend = Backend().start()
    }

    @After
    fun stopBackend() = backend.stop()

    /** Runs [request] through [interceptor] and keeps what it would send, answering `{}`. */
    private fun send(interceptor: Interceptor, request: Request): Response {
        // Interceptors run in the order they are added, so the tested one runs first. The second
        // returns a response without calling proceed, so the request never leaves the process.
        val client = OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor { chain ->
            sent = chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("{}".toResponseBody("application/json".toMediaType())).build()
        }.build()
        return client.newCall(request).execute()
    }

    /**
     * The body is written into a buffer and read as UTF-8. The request must have a body.
     */
    private fun body(request: Request?) = Buffer().also { request!!.body!!.writeTo(it) }.readUtf8()

    /**
     * A JSON POST to a path the protect interceptor encrypts when the secret is marked encrypted.
     */
    private fun protectedJson() = Request.Builder().url("http://127.0.0.1/bkv2/api/listing/preview/many")
        .post("{\"ids\":[\"L1001\"]}".toRequestBody("application/json".toMediaType())).build()

    @Test
    fun guestTokenIsIssuedAndCheckedAgainstTheServer() = runBlocking {
        val token = NetClient.apiService.createAccessToken().data!!.access_token!!
        assertTrue(NetClient.apiService.checkAccessToken(token).status)
        val unknown = NetClient.apiService.checkAccessToken("not-a-token")
        assertFalse(unknown.status)
        // An unknown token gives a false status with error code 910.
        assertEquals(910, unknown.error.code)
    }

    @Test
    fun protectedRequestsGoUnchangedWhileTheSecretIsNotEncrypted() {
        // isEncrypted 0 means no encryption. expiredAt is in seconds, one hour ahead, so no
        // refresh happens either.
        HSApp.secret = Secret(isEncrypted = 0, secretKey = "k", expiredAt = System.currentTimeMillis() / 1000 + 3600)
        send(HsProtectInterceptor(), protectedJson())
        assertEquals("{\"ids\":[\"L1001\"]}", body(sent))
        assertNull(sent!!.header("Hs-Request-Timestamp"))
    }

    @Test
    fun encryptedSecretEncryptsJsonAndFormBodiesOfProtectedPaths() {
        // With isEncrypted 1, the JSON body is replaced by an object with et_payload and ctr, and
        // a request timestamp header is added.
        HSApp.secret = Secret(isEncrypted = 1, secretKey = "0123456789abcdef", expiredAt = System.currentTimeMillis() / 1000 + 3600)
        send(HsProtectInterceptor(), protectedJson())
        val json = JSONObject(body(sent))
        assertTrue(json.has("et_payload") && json.has("ctr"))
        assertTrue(sent!!.header("Hs-Request-Timestamp") != null)

        val form = Request.Builder().url("http://127.0.0.1/bkv2/api/init/config/homepage")
            .post(FormBody.Builder().add("province", "ON").build()).build()
        send(HsProtectInterceptor(), form)
        // A form body becomes exactly two form fields, ctr and et_payload.
        assertTrue(body(sent).matches(Regex("ctr=[^&]+&et_payload=[^&]+")))

        val other = Request.Builder().url("http://127.0.0.1/bkv2/api/user/watchlist/list")
            .post("{}".toRequestBody("application/json".toMediaType())).build()
        send(HsProtectInterceptor(), other)
        // The watchlist path is not protected, so its body passes through unchanged.
        assertEquals("{}", body(sent))
    }

    @Test
    fun secretAboutToExpireIsRefreshedBeforeTheRequest() {
        // The token is registered with the backend and stored where the refresh reads it, so a
        // refresh call can succeed.
        backend.tokens["t1"] = ""
        MMKV.defaultMMKV().encode("access_token", "t1")
        // An expiry 30 seconds away is treated as about to expire, so the interceptor refreshes
        // first and the stored key changes.
        HSApp.secret = Secret(isEncrypted = 1, secretKey = "0123456789abcdef", expiredAt = System.currentTimeMillis() / 1000 + 30)
        send(HsProtectInterceptor(), protectedJson())
        assertTrue(backend.requests.contains("api/init/accesstoken/refresh"))
        assertNotEquals("0123456789abcdef", HSApp.secret!!.secretKey)
    }

    @Test
    fun payloadDecryptsWithTheKeyAndCounterOfItsEncryption() {
        val model = PayloadEncryptor.encryptPayload("{\"a\":1}", "short-key")!!
        // Decrypting with the same key and the counter kept in the model returns the original
        // text.
        val plain = CryptoUtils.decryptAes(model.et_payload!!, "short-key", model.plainTextCounter)
        assertEquals("{\"a\":1}", String(plain))
    }

    @Test
    fun formRequestsGetLanguageAndProvinceUnlessTheyCarryThem() {
        MMKV.defaultMMKV().encode("province", "BC")
        val form = Request.Builder().url("http://127.0.0.1/bkv2/api/x")
            .post(FormBody.Builder().add("lang", "fr").add("q", "a b").build()).build()
        send(LanguageParamInterceptor(), form)
        // The form's own lang is kept and the stored province is appended. The space in "a b" is
        // encoded as %20.
        assertEquals("lang=fr&q=a%20b&province=BC", body(sent))

        send(LanguageParamInterceptor(), protectedJson())
        // A JSON body gets no language or province fields.
        assertEquals("{\"ids\":[\"L1001\"]}", body(sent))
    }

    @Test
    fun locationHeadersGoOnlyWithAStoredPosition() {
        val plain = Request.Builder().url("http://127.0.0.1/bkv2/api/x").build()
        send(HeaderInterceptor(), plain)
        assertNull(sent!!.header("Hs-Client-Latitude"))
        // The client type header is sent even without a stored position.
        assertEquals("android_native", sent!!.header("Hs-Client-Type"))

        MMKV.defaultMMKV().encode("user_location_latitude", 43.6)
        MMKV.defaultMMKV().encode("user_location_longitude", -79.4)
        // The timestamp is stored as a Long and sent as its decimal text.
        MMKV.defaultMMKV().encode("user_location_timestamp", 1700000000000L)
        send(HeaderInterceptor(), plain)
        assertEquals("43.6", sent!!.header("Hs-Client-Latitude"))
        assertEquals("1700000000000", sent!!.header("Hs-Client-Location-Timestamp"))
    }

    @Test
    fun aSilentlyBlockedRequestShowsNoRetryToast() {
        // the server's refusal as Retrofit's Gson converter reads it
        val refused = { blocked: Boolean ->
            Gson().fromJson<NetResponse<Any>>(
                "{\"status\":false,\"data\":null,\"error\":{\"code\":951,\"message\":\"reCAPTCHA validation failed\"}," +
                    "\"blocked_silently\":$blocked,\"recaptcha_score\":0.1}",
                object : TypeToken<NetResponse<Any>>() {}.type
            )
        }
        // done is set in finally, so the test can wait for the request to complete before checking
        // for a toast.
        var done = false
        object : ViewModel() {}.launchRequest({ refused(true) }, {}, finally = { done = true })
        assertTrue(waitUntil { done })
        // A short pause leaves time for any toast posted after completion.
        pause(300)
        assertNull(latestToast())

        // one not blocked silently asks the user to retry
        object : ViewModel() {}.launchRequest({ refused(false) }, {})
        val retry = RuntimeEnvironment.getApplication().getString(R.string.recaptcha_retry)
        assertTrue(waitUntil { latestToast() == retry })
    }
}
