/*
 * Holds two unrelated helpers. One reverses PayloadEncryptor's AES/CTR encryption, using the same
 * key fitting and counter; the other reports a coroutine exception. The file-level Suppress lets
 * the code reference internal kotlinx.coroutines declarations, namely platformExceptionHandlers
 * and the two exception types, which are otherwise not visible outside that library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garterel.android.utils

import android.util.Base64
import kotlin.coroutines.CoroutineContext
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed
import kotlinx.coroutines.internal.platformExceptionHandlers
import logging.Logger

object CryptoUtils {
	// Decrypts Base64-encoded AES/CTR data with the given key and counter.
	fun decryptAes(encryptedString: String, secretKey: String, decryptedCounter: ByteArray): ByteArray {
		var adjustedSecretKey = secretKey
		// The key is forced to 16 characters: "abc" becomes "abc0000000000000", and a 20-character
		// key keeps only its first 16. With single-byte characters this gives a 16-byte AES-128
		// key.
		if (adjustedSecretKey.length < 16) {
			adjustedSecretKey = adjustedSecretKey.padEnd(16, '0')
		} else if (adjustedSecretKey.length > 16) {
			adjustedSecretKey = adjustedSecretKey.substring(0, 16)
		}

		val keyBytes: ByteArray = adjustedSecretKey.toByteArray()
		val aesKey: SecretKeySpec = SecretKeySpec(keyBytes, "AES")

		val cipher: Cipher = Cipher.getInstance("AES/CTR/NoPadding")
		// CTR uses no padding, so the output is as long as the Base64-decoded input;
		// decryptedCounter must be 16 bytes or init throws.
		cipher.init(Cipher.DECRYPT_MODE, aesKey, IvParameterSpec(decryptedCounter))
		val decrypted: ByteArray = cipher.doFinal(Base64.decode(encryptedString, Base64.NO_WRAP))

		Logger.d("HSDecrypt decrypted user input: $decrypted")
		return decrypted
	}

	// Passes the exception to each registered handler, then to the current thread's uncaught-exception handler.
	fun handleCoroutineException(e: Throwable, context: CoroutineContext) {
    // A handler that throws ExceptionSuccessfullyProcessed marks the exception as handled and ends
    // the routine. Any other throwable from a handler is reported at once, and the loop moves on
    // to the next handler.
    for (handler in platformExceptionHandlers) {
        try {
            handler.handleException(context, e)
        } catch (processed: ExceptionSuccessfullyProcessed) {
            return
        } catch (t: Throwable) {
            // If the handler rethrew e itself, e is reported unchanged; otherwise the handler's
            // failure is wrapped with e attached as suppressed, so both appear in the report.
            val d = if (e === t) e else (RuntimeException("Exception while trying to handle coroutine exception", t) as Throwable).apply { addSuppressed(e) }
            val currentThread = Thread.currentThread()
            currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, d)
        }
    }
    try {
        // Attaches the coroutine context for diagnostics; any failure here is ignored so the final
        // report below still runs.
        e.addSuppressed(DiagnosticCoroutineContextException(context))
    } catch (t2: Throwable) {
    }
    val currentThread2: Thread = Thread.currentThread()
    currentThread2.uncaughtExceptionHandler.uncaughtException(currentThread2, e)
}
}
