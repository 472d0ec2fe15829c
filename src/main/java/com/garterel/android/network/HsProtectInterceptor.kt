/*
 * Encrypts the request bodies for a fixed set of API paths and decrypts their responses, and
 * leaves every other request untouched. intercept first reloads a stored secret into HSApp.secret
 * when memory holds none. It refreshes that secret under a lock when the secret is within a minute
 * of expiry. It then rewrites JSON or form bodies into an encrypted envelope that carries a
 * timestamp. The response data field is decrypted with the key and counter returned for that same
 * request, gunzipped, and rebuilt as a status/data/error JSON string.
 */
package com.garterel.android.network

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.garterel.android.HSApp
import com.garterel.android.model.EncryptPayloadModel
import com.garterel.android.model.EncryptRequestModel
import com.garterel.android.model.EncryptResponseModel
import com.garterel.android.model.RefreshSecretKey
import com.garterel.android.model.Secret
import com.garterel.android.utils.CryptoUtils
import com.garterel.android.utils.PayloadEncryptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import logging.Logger2
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.json.JSONObject
import storage.KeyValueStore
import java.io.ByteArrayInputStream
import java.net.URLEncoder
import java.util.zip.GZIPInputStream
import kotlin.text.Charsets


class HsProtectInterceptor : Interceptor {
    /**
     * Matching is exact equality on the URL path, so query strings are ignored, but a trailing
     * slash or any other prefix leaves a path unprotected.
     */
    private val protectedPaths = arrayOf(
        "/bkv2/api/listing/info/detail_v2",
        "/bkv2/api/listing/info/popularity",
        "/bkv2/api/listing/preview/many",
        "/bkv2/api/search/mapsearchv3/list",
        "/bkv2/api/stats/trend/trendHouseList",
        "/bkv2/api/search/homepage/recommendlist_v2",
        "/bkv2/api/init/config/homepage"
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        val requestPath = request.url.toUri().path

        // Always try to restore encryption secret from MMKV if not in memory
        if (HSApp.secret == null) {
            // A null or empty result leaves HSApp.secret null, so protected requests are then sent
            // without encryption.
            val storedSecretString = KeyValueStore.getString(
                "encryption_secret",
                "key",
                "encryption_secret"
            )
            
            if (!storedSecretString.isNullOrEmpty()) {
                try {
                    // A parse failure is only logged, and the request continues with no secret.
                    HSApp.secret = Gson().fromJson(storedSecretString, Secret::class.java)
                    Logger2.info("Restored encryption secret from MMKV storage")
                } catch (e: Exception) {
                    Logger2.error("Failed to restore encryption secret: ${e.message}")
                }
            }
        }

        // Whole seconds since the epoch as a decimal string, for example 5999 ms gives "5". The
        // same value goes into both the body and the header.
        val requestTimestamp = (System.currentTimeMillis() / 1000).toString()
        if (requestPath in protectedPaths) {
            // Only a secret whose isEncrypted is 1 triggers encryption. Any other value, or no
            // secret, sends the request unchanged.
            if (HSApp.secret?.isEncrypted == 1) {
                // Locking on this instance makes concurrent calls wait, so later callers see the
                // expiry the first refresh stored. A missing expiredAt counts as 0, which always
                // triggers a refresh. For example, expiredAt 1000 refreshes once the clock reaches
                // 940.
                synchronized(this) {
                    // Refresh the secret synchronously when it expires within the next minute
                    if ((HSApp.secret?.expiredAt ?: 0L) - 60 <= System.currentTimeMillis() / 1000) {
                        // runBlocking holds the calling thread until the refresh returns. A failed
                        // refresh yields null, which is still passed to persistSecret.
                        runBlocking {
                            val refreshSecretKey = refreshSecretKey()
                            HSApp.persistSecret(refreshSecretKey?.secret)
                        }
                    }
                }

                // This check runs after any refresh. Without a key, or with expiredAt 0, control
                // falls to the error report below and the original request is sent.
                if (HSApp.secret?.secretKey != null && (HSApp.secret?.expiredAt ?: 0L) != 0L) {
                    val requestBody = request.body
                    val buffer = Buffer()
                    // Copies the body into a buffer so it can be read as text. With no body the
                    // string is empty.
                    requestBody?.writeTo(buffer)
                    var requestBodyString = buffer.readUtf8()
                    var encryptPayloadModel: EncryptPayloadModel? = null
                    // Only JSON and form bodies are encrypted. Any other body is resent as its
                    // plain text and a request without one stays without one, with only the
                    // timestamp header added.
                    if (requestBody?.contentType()?.subtype == "json") {
                        // The body must be a JSON object, because any other text makes JSONObject
                        // throw out of intercept.
                        val jsonObject = JSONObject(requestBodyString)
                        jsonObject.put("hs_request_timestamp", requestTimestamp)
                        requestBodyString = jsonObject.toString()
                        // encryptPayloadModel is kept because its secretKey and plainTextCounter
                        // are needed to decrypt the response.
                        encryptPayloadModel = PayloadEncryptor.encryptPayload(
                            requestBodyString,
                            HSApp.secret?.secretKey ?: ""
                        )
                        val encryptRequestModel = EncryptRequestModel(
                            encryptPayloadModel?.et_payload,
                            encryptPayloadModel?.ctr
                        )
                        requestBodyString = Gson().toJson(encryptRequestModel)
                    } else if (requestBody?.contentType()?.subtype == "x-www-form-urlencoded") {
                        // Appends to the existing fields, for example "a=1" becomes
                        // "a=1&hs_request_timestamp=5".
                        requestBodyString += "&hs_request_timestamp=$requestTimestamp"
                        encryptPayloadModel = PayloadEncryptor.encryptPayload(
                            requestBodyString,
                            HSApp.secret?.secretKey ?: ""
                        )
                        // Both values are URL-encoded so any reserved characters survive form
                        // parsing on the server.
                        requestBodyString = "ctr=${
                            URLEncoder.encode(
                                encryptPayloadModel?.ctr,
                                Charsets.UTF_8.name()
                            )
                        }&et_payload=${
                            URLEncoder.encode(
                                encryptPayloadModel?.et_payload,
                                Charsets.UTF_8.name()
                            )
                        }"
                    }
                    // Keeps the original content type, so the server sees the same media type with
                    // encrypted content.
                    val requestBodyNew =
                        requestBodyString.toRequestBody(requestBody?.contentType())
                    val builder = request.newBuilder()
                    builder.header("Hs-Request-Timestamp", requestTimestamp)
                    // Passing null when there was no body keeps bodiless methods such as GET
                    // valid, since OkHttp rejects a body for them.
                    builder.method(request.method, if (requestBody != null) requestBodyNew else null)
                    request = builder.build()
                    val response = chain.proceed(request)
                    val body = response.body
                    // string() consumes and closes the body, which is why a new body is attached
                    // below.
                    val responseString = body?.string() ?: ""
                    var newResponseString = responseString
                    try {
                        val encryptResponseModel =
                            Gson().fromJson(responseString, EncryptResponseModel::class.java)
                        val data = encryptResponseModel.data
                        val secretKey = encryptPayloadModel?.secretKey
                        val plainTextCounter = encryptPayloadModel?.plainTextCounter
                        // Decryption needs both the response data and the request's key and
                        // counter. A request that was neither JSON nor form has no
                        // encryptPayloadModel, so its response is returned as received.
                        if (data != null && encryptPayloadModel != null && secretKey != null && plainTextCounter != null) {
                            val encryptedResponse = data
                            val key = secretKey
                            val plainTextCounter2 = plainTextCounter
                            // A null result becomes an empty array, which makes gunzip throw, and
                            // the catch then keeps the original text.
                            val decryptBytes = CryptoUtils.decryptAes(
                                encryptedResponse,
                                key,
                                plainTextCounter2
                            ) ?: byteArrayOf()
                            FirebaseCrashlytics.getInstance().log("decrypt success")
                            val decompressString = gunzipToString(decryptBytes)
                            FirebaseCrashlytics.getInstance().log("unzip success")
                            val sb = StringBuilder()
                            // Builds the envelope by hand so the decompressed data goes in as raw
                            // JSON rather than a quoted string. For example, status true, data
                            // {"x":1} and no error give
                            // {"status":true,"data":{"x":1},"error":{"code":0,"message":""}}.
                            sb.append("{\"status\":")
                            sb.append(if (encryptResponseModel.status == true) "true" else "false")
                            sb.append(",\"data\":")
                            sb.append(decompressString)
                            sb.append(",\"error\":{")
                            sb.append("\"code\":")
                            sb.append(encryptResponseModel.error?.code ?: 0)
                            sb.append(",\"message\":")
                            sb.append(JSONObject.quote(encryptResponseModel.error?.message ?: ""))
                            sb.append("}}")
                            newResponseString = sb.toString()
                        } else {
                            val crashlytics = FirebaseCrashlytics.getInstance()
                            crashlytics.log("encryptResponseModel == null")
                        }
                    } catch (e: Exception) {
                        // Any parse, decrypt or gunzip failure is recorded, and the unmodified
                        // response text is returned.
                        FirebaseCrashlytics.getInstance().recordException(e)
                        e.printStackTrace()
                    }
                    val responseBodyNew =
                        newResponseString.toResponseBody(body?.contentType())
                    val builder2: Response.Builder = response.newBuilder()
                    builder2.body(responseBodyNew)
                    return builder2.build()
                }
                // Reached only when encryption was required but no usable secret exists. The
                // failure is reported, and the plain request is sent below.
                val message =
                    "HSApp.secret?.secretKey == null || (HSApp.secret?.expiredAt?:0L) == 0L"
                Logger2.error(message)
                val exception = java.lang.Exception(message)
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        }
        return chain.proceed(request)
    }

    /**
     * Calls the refresh endpoint on the IO dispatcher. It returns the new payload only when status
     * is true and gives null otherwise. A thrown exception, including a failed cast of
     * response.data, also gives null.
     */
    private suspend fun refreshSecretKey(): RefreshSecretKey? = withContext(Dispatchers.IO) {
        try {
            val response = NetClient.protectService.refreshAccessToken()
            if (response.status) {
                val data = response.data as RefreshSecretKey?
                HSApp.persistSecret(data?.secret)
                return@withContext response.data as RefreshSecretKey?
            }
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        /**
         * Reads the whole gzip stream into memory and decodes it as UTF-8, and use closes the
         * stream afterwards.
         */
        private fun gunzipToString(bytes: ByteArray): String {
            return GZIPInputStream(ByteArrayInputStream(bytes)).use { gis -> gis.readBytes().toString(Charsets.UTF_8) }
        }
    }
}
