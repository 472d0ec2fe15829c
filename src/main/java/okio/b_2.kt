package okio

object b_2 {
    @JvmField
    val a = e_2.a_2()

    /** Sentinel value that stands for a ByteString's own size. */
    @JvmField
    val b: Int = -1234567890

    /**
     * Returns true if the [byteCount] bytes of [a] starting at [aOffset] equal those of [b] starting at [bOffset].
     */
    @JvmStatic
    fun a(
        a: ByteArray,
        aOffset: Int,
        b: ByteArray,
        bOffset: Int,
        byteCount: Int
    ): Boolean {
        // No bounds are checked here. A range past either array throws
        // ArrayIndexOutOfBoundsException.
        for (index in 0 until byteCount) {
            if (a[index + aOffset] != b[index + bOffset]) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun b(size: Long, offset: Long, byteCount: Long) {
        // offset or byteCount is negative when either one is negative. Comparing size - offset
        // avoids overflow in offset + byteCount. For example, size 10, offset 8 and byteCount 3
        // throws.
        if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
            throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
        }
    }

    /**
     * Returns this string's size if [position] is the sentinel [b], otherwise [position].
     */
    @JvmStatic
    fun ByteString.c(position: Int): Int =
        if (position == b_2.b) size else position

    @JvmStatic
    fun Byte.d(): String {
        // The high nibble comes first. Masking with 0x0f keeps negative bytes in the range 0 to
        // 15.
        val hexDigits = okio.internal.b_2.a
        return charArrayOf(
            hexDigits[this.toInt() shr 4 and 0x0f], hexDigits[this.toInt() and 0x0f]
        ).concatToString()
    }
}
