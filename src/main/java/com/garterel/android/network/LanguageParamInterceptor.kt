/*
 * Appends lang and province fields to form-encoded requests. The language is en_US when
 * LanguageManager reports the English locale and zh_CN otherwise, and the province comes from the
 * default MMKV store, falling back to ON. A request whose body is not a FormBody goes through
 * untouched. For other form requests, the original fields are copied in order into a new body, and
 * each extra field is added only if no field of that name already exists, so values the caller
 * supplied win.
 */
package com.garterel.android.network

import android.text.TextUtils
import com.garterel.android.utils.LanguageManager
import com.tencent.mmkv.MMKV
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import java.util.HashMap
import java.util.Locale

/**
 * 为表单请求追加 lang 和 province 参数
 */
public class LanguageParamInterceptor : Interceptor {
    public override fun intercept(chain: Interceptor.Chain): Response {
        val postData = HashMap<String, String>()
        MMKV.defaultMMKV().decodeInt("multilingual")
        MMKV.defaultMMKV().decodeInt("multilingual")
        // Locale equality compares the whole Locale, so only plain Locale.ENGLISH gives en_US,
        // while en_US or en_CA locales map to zh_CN.
        val language = if (LanguageManager.getLocale() == Locale.ENGLISH) "en_US" else "zh_CN"
        var province = MMKV.defaultMMKV().decodeString("province")
        if (province == null) province = "ON"
        if (!TextUtils.isEmpty(language)) {
            postData.put("lang", language)
        } else {
            postData.put("lang", "en_US")
        }
        postData.put("province", province)
        val request = chain.request()
        // This check runs before the method branch, so JSON, multipart and bodiless requests never
        // gain the parameters.
        if (request.body !is FormBody) return chain.proceed(request)
        val oldHttpUrl = request.url
        val url = oldHttpUrl.toString()
        val httpMethod = request.method
        if (httpMethod.equals("GET", ignoreCase = true)) {
            if (postData.size > 0) {
                val newBuilder = request.newBuilder()
                val newUrl = url
                newBuilder.url(newUrl)
                return chain.proceed(newBuilder.build())
            }
        } else {
            if (postData.size > 0) {
                val oldFormBody = request.body
                var newBody: FormBody
                if (oldFormBody != null && oldFormBody is FormBody) {
                    val formBodyBuilder = FormBody.Builder()
                    val hashMap = mutableMapOf<String, String>()
                    // The FormBody accessors return decoded names and values, and
                    // FormBody.Builder.add encodes them again, so the copied fields keep their
                    // meaning.
                    val paramsEncoded = (0 until oldFormBody.size).map(oldFormBody::value)
                    val paramsNameEncoded = (0 until oldFormBody.size).map(oldFormBody::name)
                    var i = 0
                    val size = paramsNameEncoded.size
                    while (i < size) {
                        formBodyBuilder.add(paramsNameEncoded[i], paramsEncoded[i])
                        hashMap.put(paramsNameEncoded[i], paramsEncoded[i])
                        i++
                    }
                    // Example: a body a=1&lang=fr gets province=ON added but keeps lang=fr,
                    // because lang is already present.
                    for ((key, value) in postData) {
                        if (!hashMap.containsKey(key)) {
                            formBodyBuilder.add(key, value)
                        }
                    }
                    newBody = formBodyBuilder.build()
                    val newBuilder = request.newBuilder()
                    // The method is set to POST here, so a PUT or PATCH form request is also sent
                    // as POST.
                    newBuilder.method("POST", newBody)
                    return chain.proceed(newBuilder.build())
                }
                val formBodyBuilder = FormBody.Builder()
                val hashMap = mutableMapOf<String, String>()
                for ((key, value) in postData) {
                    if (!hashMap.containsKey(key)) {
                        formBodyBuilder.add(key, value)
                    }
                }
                newBody = formBodyBuilder.build()
                val newBuilder = request.newBuilder()
                newBuilder.method("POST", newBody)
                return chain.proceed(newBuilder.build())
            }
        }
        return chain.proceed(request)
    }
}
