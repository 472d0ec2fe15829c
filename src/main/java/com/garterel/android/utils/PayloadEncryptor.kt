/*
 * Encrypts a user string for sending and returns the Base64 results, without line wraps, in an
 * EncryptPayloadModel. The model also holds the raw counter and the caller's unmodified key, so
 * CryptoUtils.decryptAes can later be given the same key and counter. Any exception along the way
 * yields null.
 */
package com.garterel.android.utils

import android.util.Base64
import com.garterel.android.model.EncryptPayloadModel
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object PayloadEncryptor {

	/**
	 * Encrypts the input with AES/CTR under a random counter and encrypts that counter with the RSA public key.
	 *
	 * @return [EncryptPayloadModel], or null on failure
	 */
	fun encryptPayload(userInput: String, secretKey: String): EncryptPayloadModel? {
		try {
			val BEGIN =  "-----BEGIN PUBLIC KEY-----"
			val END = "-----END PUBLIC KEY-----"
			// The PEM markers are stripped and whitespace is removed below, leaving the Base64
			// form that X509EncodedKeySpec needs.
			val keyText: String = "-----BEGIN PUBLIC KEY-----MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQlOcjEbqprurl2xjoEP0QdjGIrZhLVn5vzwCorG4+2AtSi4AAHjghSXM//ljqE5rA13gfTc58JvM6I75Dmqr5r5Vvo57CAbxBXHsXu5ojtgvb5rOd2lrZeckwJL0Z7euvRsA/FjbFdGMcGeSJ8JoePq+H0RFOt285bSb8hVq0LQIDAQAB-----END PUBLIC KEY-----"
				.replace(BEGIN, "").replace(END, "")
			val keyBytes: ByteArray = Base64.decode(keyText.replace("\\s".toRegex(), ""), Base64.NO_WRAP)   //base64解码

			val counter = ByteArray(16)
			// A fresh counter on each call keeps two encryptions under the same key from sharing a
			// keystream.
			SecureRandom().nextBytes(counter)

			// This fitting must match decryptAes exactly, or decryption produces wrong bytes
			// without failing.
			val adjustedSecretKey = if (secretKey.length < 16) {
				secretKey.padEnd(16, '0')
			} else if (secretKey.length > 16) {
				secretKey.substring(0, 16)
			} else {
				secretKey
			}

			val aesKeyBytes: ByteArray = adjustedSecretKey.toByteArray()
			val aesKey: SecretKeySpec = SecretKeySpec(aesKeyBytes, "AES")

			val cipher: Cipher = Cipher.getInstance("AES/CTR/NoPadding")
			cipher.init(Cipher.ENCRYPT_MODE, aesKey, IvParameterSpec(counter))
			val charset: Charset = Charset.forName("UTF-8")
			val myServiceN: String = Base64.encodeToString(cipher.doFinal(userInput.toByteArray(charset)),
				Base64.NO_WRAP)

			val keyFactory: KeyFactory = KeyFactory.getInstance("RSA")
			val pubKey: PublicKey = keyFactory.generatePublic(X509EncodedKeySpec(keyBytes))
			val rsaCipher: Cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
			rsaCipher.init(Cipher.ENCRYPT_MODE, pubKey)

			val encryptedAesKey: String = Base64.encodeToString(rsaCipher.doFinal(counter), Base64.NO_WRAP)

			// The model receives the original secretKey rather than the adjusted one, so the
			// decrypting side must apply the same 16-character fitting.
			return EncryptPayloadModel(myServiceN, encryptedAesKey, counter, secretKey)
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return null
	}
}
