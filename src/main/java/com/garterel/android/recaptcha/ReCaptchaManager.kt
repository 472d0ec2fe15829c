/*
 * Obtains reCAPTCHA tokens for a custom "tos" action through one lazily created client that the
 * whole process shares. generateToken first ensures the client exists, then runs the action on the
 * IO dispatcher under a 30-second limit and turns each caught failure into a Result.failure
 * carrying a ReCaptchaError. Client creation is serialized by a mutex and leaves client null when
 * it fails, so a later call tries again.
 */
package com.garterel.android.recaptcha

import android.app.Application
import android.content.Context

import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

object ReCaptchaManager {
    /**
     * Volatile so the unlocked fast-path read sees a client that another thread has already
     * published.
     */
    @Volatile
    var client: RecaptchaClient? = null
    private val mutex = Mutex()
    private const val SITE_KEY = "YOUR_RECAPTCHA_SITE_KEY"


    suspend fun generateToken(context: Context): Result<String> {
        return try {
            ensureClientInitialized(context)
            
            val token = withContext(Dispatchers.IO) {
                withTimeout(30.seconds) {
                    (client ?: throw ReCaptchaError.ClientNotInitialized)
                        .execute(RecaptchaAction.custom("tos"))
                }
            }
            // execute itself returns a Result, so a failure it reports is passed back as is and
            // never reaches the catch blocks below.
            token
        } catch (e: TimeoutCancellationException) {
            Result.failure(ReCaptchaError.TimeoutError)
        } catch (e: ReCaptchaError) {
            Result.failure(e)
        } catch (e: Exception) {
            // Classifies by lowercased message text in order, so "Network timeout" matches the
            // network rule first and yields NetworkError. A null message falls through to
            // TokenGenerationFailed.
            val error = when {
                e.message?.lowercase()?.contains("network") == true ||
                e.message?.lowercase()?.contains("connection") == true ||
                e.message?.lowercase()?.contains("internet") == true -> ReCaptchaError.NetworkError
                e.message?.lowercase()?.contains("timeout") == true -> ReCaptchaError.TimeoutError
                e.message?.lowercase()?.contains("configuration") == true ||
                e.message?.lowercase()?.contains("site key") == true ||
                e.message?.lowercase()?.contains("api key") == true -> ReCaptchaError.ConfigurationError
                else -> ReCaptchaError.TokenGenerationFailed(e)
            }
            Result.failure(error)
        }
    }

    suspend fun ensureClientInitialized(context: Context) {
        // Quick check without lock (fast path)
        if (client != null) {
            return
        }

        // Use lock only when needed for initialization
        mutex.withLock {
            // Checked again inside the lock because another caller may have created the client
            // while this one waited.
            if (client == null) {
                try {
                    withContext(Dispatchers.IO) {
                        withTimeout(10.seconds) {
                            client = Recaptcha.fetchClient(
                                context.applicationContext as Application, 
                                SITE_KEY
                            )
                        }
                    }
                } catch (e: TimeoutCancellationException) {
                    throw ReCaptchaError.ClientInitializationFailed(e)
                } catch (e: Exception) {
                    throw ReCaptchaError.ClientInitializationFailed(e)
                }
            }
        }
    }

    /**
     * Pre-initialize the client ahead of the first token request.
     * If initialization fails, it will not cache the failed state, allowing retry
     */
    suspend fun preInitialize(context: Context) {
        try {
            ensureClientInitialized(context)
        } catch (e: Exception) {
            // Don't throw - just ignore pre-initialization failures
        }
    }

}
