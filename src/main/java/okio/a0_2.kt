package okio

import java.io.File
import okio.internal.d_2

class a0_2(@JvmField val bytes: ByteString) :
    Comparable<a0_2> {
    /**
     * Returns the volume letter of this path, like `C` for `C:\Windows`, or null
     * if this path has no volume letter.
     */
    fun volumeLetter(): Char? {
        // A path containing d_2.a has no volume letter.
        if (bytes.indexOf(d_2.a) != -1) return null
        // A volume needs at least a letter followed by a colon, which is two bytes.
        if (bytes.size < 2) return null
        // The second byte must be ':'.
        if (bytes[1] != ':'.code.toByte()) return null
        // The first byte must be an ASCII letter.
        val c = bytes[0].toInt().toChar()
        return if (c in 'a'..'z' || c in 'A'..'Z') c else null
    }

    /**
     * Ordering is plain byte order, which stays consistent with equals and hashCode.
     */
    override operator fun compareTo(other: a0_2): Int {
        return bytes.compareTo(other.bytes)
    }

    /**
     * Returns the segments of this path that follow its root, split on '/' and '\'.
     */
    //里面每个元素就是路径上的每个字符串
    fun a(): ArrayList<ByteString> {
        //获取每个段
        val result = ArrayList<ByteString>()
        var start = d_2.a(this)
        // A root index of -1 means there is no root. A backslash at the root index is skipped so
        // the first segment does not include it.
        if (start == -1) start = 0 else if (start < bytes.size && bytes[start] == '\\'.code.toByte()) start++

        for (i in start until bytes.size) {
            if (bytes[i] == '/'.code.toByte() || bytes[i] == '\\'.code.toByte()) {
                // Adjacent separators produce an empty segment between them.
                result.add(bytes.substring(start, i))
                start = i + 1
            }
        }

        // A trailing separator adds no empty final segment.
        if (start < bytes.size) {
            result.add(bytes.substring(start, bytes.size))
        }
        return result
    }

    /**
     * Returns the parent of this path computed from its bytes alone, or null if it has none.
     */
    fun parent(): a0_2? {
        if (bytes == d_2.d || bytes == d_2.a || bytes == d_2.b) {
            return null
        }
        // A path ending in d_2.e has no parent when it is exactly two bytes or when that ending
        // follows a d_2.a or d_2.b byte.
        if (bytes.endsWith(d_2.e) && (bytes.size == 2 ||
                    bytes.rangeEquals(bytes.size - 3, d_2.a, 0, 1) ||
                    bytes.rangeEquals(bytes.size - 3, d_2.b, 0, 1))
        ) {
            return null
        }
        // d_2.a separators take priority. d_2.b is searched only when no d_2.a byte appears.
        var lastIndexOfSlash = bytes.lastIndexOf(d_2.a)
        if (lastIndexOfSlash == -1) {
            lastIndexOfSlash = bytes.lastIndexOf(d_2.b)
        }

        // A separator right after the volume letter, like "c:\foo".
        if (lastIndexOfSlash == 2 && volumeLetter() != null) {
            // Exactly three bytes is the volume root itself, which has no parent. Longer paths
            // keep those three bytes as the parent.
            if (bytes.size == 3) return null
            return a0_2(
                bytes.substring(
                    0,
                    3
                )
            )
        }

        if (lastIndexOfSlash == 1 && bytes.startsWith(d_2.b)) {
            return null
        }

        // Only a volume letter, like "c:foo".
        if (lastIndexOfSlash == -1 && volumeLetter() != null) {
            // A lone two-byte volume has no parent. Otherwise the parent is the volume prefix
            // alone.
            if (bytes.size == 2) return null
            return a0_2(
                bytes.substring(
                    0,
                    2
                )
            )
        }

        // A relative single name without a volume gets d_2.d as its parent.
        if (lastIndexOfSlash == -1) return a0_2(d_2.d)

        // A separator at index 0 is the root, so only that one byte is kept.
        if (lastIndexOfSlash == 0) return a0_2(
            bytes.substring(
                0,
                1
            )
        )
        // Drops the last separator and everything after it.
        return a0_2(
            bytes.substring(
                0,
                lastIndexOfSlash
            )
        )
    }

    fun resolve(child: String): a0_2 {
        val buffer = e_2()
        buffer.P0(child)
        return d_2.b(
            this,
            d_2.d(buffer, false),
            false
        )
    }

    override fun equals(other: Any?): Boolean {
        return other is a0_2
                && other.bytes == bytes
    }

    override fun hashCode(): Int {
        return bytes.hashCode()
    }

    override fun toString(): String {
        // Decodes the raw path bytes as UTF-8.
        return bytes.utf8()
    }

    object a_2 {
        @JvmStatic
        operator fun get(path: String): a0_2 {
            val buffer = e_2()
            buffer.P0(path)
            return d_2.d(
                buffer,
                false
            )
        }
    }

    companion object {
        /**
         * The platform separator: "\" on Windows and "/" elsewhere.
         */
        @JvmField
        val b: String = File.separator
    }
}
