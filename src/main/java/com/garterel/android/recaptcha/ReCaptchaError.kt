/*
 * Defines the closed set of reCAPTCHA failures as a sealed Exception hierarchy that callers can
 * throw and branch on exhaustively. Two cases carry the underlying cause by overriding
 * Throwable.cause, and the others are singletons. Each case maps to a fixed code string and to one
 * of three localized user messages. Neither when expression has an else branch, so a new case will
 * not compile until both are extended.
 */
package com.garterel.android.recaptcha

import android.content.Context
import com.garterel.android.R

public sealed class ReCaptchaError : Exception() {
    public object ClientNotInitialized : ReCaptchaError()

    /**
     * 客户端初始化失败
     */
    public data class ClientInitializationFailed(override val cause: Throwable) : ReCaptchaError()

    /**
     * 令牌生成失败
     */
    public data class TokenGenerationFailed(override val cause: Throwable) : ReCaptchaError()

    /**
     * 网络错误
     */
    public object NetworkError : ReCaptchaError()

    /**
     * 超时错误
     */
    public object TimeoutError : ReCaptchaError()

    /**
     * 配置错误
     */
    public object ConfigurationError : ReCaptchaError()

    /**
     * 需要更新
     */
    public object UpdateRequired : ReCaptchaError()

    /**
     * 验证失败
     */
    public object ValidationFailed : ReCaptchaError()

    /**
     * 服务验证失败
     */
    public object ServerVerificationFailed : ReCaptchaError()

    /**
     * 获取错误码
     */
    public fun getErrorCode(): String = when (this) {
        /**
         * Singleton objects are matched by equality, and the data classes are matched with is
         * because each of their instances is distinct.
         */
        ClientNotInitialized -> "CLIENT_NOT_INITIALIZED"
        is ClientInitializationFailed -> "CLIENT_INIT_FAILED"
        is TokenGenerationFailed -> "TOKEN_GENERATION_FAILED"
        NetworkError -> "NETWORK_ERROR"
        TimeoutError -> "TIMEOUT_ERROR"
        ConfigurationError -> "CONFIGURATION_ERROR"
        UpdateRequired -> "UPDATE_REQUIRED"
        ValidationFailed -> "VALIDATION_FAILED"
        ServerVerificationFailed -> "SERVER_VERIFICATION_FAILED"
    }

    /**
     * 获取用户友好的错误消息
     */
    public fun getUserMessage(context: Context): String = when (this) {
        is TokenGenerationFailed,
        NetworkError,
        TimeoutError,
        ValidationFailed -> context.getString(R.string.recaptcha_retry)
        
        // Setup and configuration failures share the recaptcha_update message, while the transient
        // failures above share recaptcha_retry.
        ClientNotInitialized,
        is ClientInitializationFailed,
        ConfigurationError,
        UpdateRequired -> context.getString(R.string.recaptcha_update)
        
        ServerVerificationFailed -> context.getString(R.string.recaptcha_contact)
    }
}
