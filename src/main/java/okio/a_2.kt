/*
 * Encodes byte arrays as padded Base64 text using a 64-entry alphabet chosen by the caller. Two
 * alphabets are provided: a, which ends in '+' and '/', and b, which ends in '-' and '_'. The
 * output is allocated once, filled by a local helper and returned as a UTF-8 String.
 */
package okio

import kotlin.text.Charsets

object a_2 {
    /** Encodes this array as Base64, taking the output characters from [map]. */
    @JvmStatic
    fun ByteArray.a(map: ByteArray): String {
        // Each started group of three input bytes takes four output bytes. For example, 4 bytes
        // give (4+2)/3*4 = 8, and an empty array gives 0.
        val out = ByteArray((size + 2) / 3 * 4)

        fun ByteArray.encodeBase642(map: ByteArray, out: ByteArray) {
            var index = 0
            var offset = 0
            // end is the largest multiple of three not above size, so the loop turns each full
            // group into four 6-bit indices into map.
            val end = size - size % 3
            while (index < end) {
                out[offset++] = map[(this[index].toInt() and 0xff shr 2)]
                out[offset++] =
                    map[(this[index].toInt() and 0x03 shl 4 or (this[index + 1].toInt() and 0xff shr 4))]
                out[offset++] =
                    map[(this[index + 1].toInt() and 0x0f shl 2 or (this[index + 2].toInt() and 0xff shr 6))]
                out[offset++] = map[(this[index + 2].toInt() and 0x3f)]
                index += 3
            }
            // One leftover byte yields two characters and "=="; two leftover bytes yield three
            // characters and "=".
            when (size - end) {
                1 -> {
                    out[offset++] = map[(this[index].toInt() and 0xff shr 2)]
                    out[offset++] = map[(this[index].toInt() and 0x03 shl 4)]
                    out[offset++] = '='.code.toByte()
                    out[offset++] = '='.code.toByte()
                }
                2 -> {
                    out[offset++] = map[(this[index].toInt() and 0xff shr 2)]
                    out[offset++] =
                        map[(this[index].toInt() and 0x03 shl 4 or (this[index + 1].toInt() and 0xff shr 4))]
                    out[offset++] = map[(this[index + 1].toInt() and 0x0f shl 2)]
                    out[offset++] = '='.code.toByte()
                }
            }
        }
        encodeBase642(map, out)
        return String(out, Charsets.UTF_8)
    }

    @JvmField
    val a: ByteArray =
        ByteString.b("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data

    @JvmField
    val b: ByteArray =
        ByteString.b("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_").data
}
